/*
 * Runs a card-position memory game. Each level lays out shuffled cards showing numbers, letters or
 * colors, lets the player study them, then hides them and asks where each one was.
 * CardAnswerHandler.onLevelSet picks the mode and grid size, builds and shuffles the cards and
 * reveals them. Pressing the main button while it reads READY calls showRandomCard, which puts one
 * unused card's value on the button and blanks the tiles. A tap on the tile that held that card
 * marks it used and shows the next one. When no cards are left the button reads NEXT, and pressing
 * it asks for the level again through panel.setLevel.
 */
package fendatix.braintrainor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class Game_memory1 extends GameActivity {

    Card[] cards;
    Button button;
    int rows;
    int columns;
    int clicks;

    @Override
    void init() {
        setContentView(R.layout.button);
        setupGameView(new CardAnswerHandler(), 4, 1, 11);
        button = findViewById(R.id.button0);
        button.setTextSize(MainActivity.textSize);
        // The main button's text is its state: READY starts the quiz, and NEXT asks for the level
        // again. Any other text means a card is being asked, so a press reveals the remaining
        // cards again and goes back to READY, letting the player peek.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button.getText().toString().equals("READY")) {
                    showRandomCard();
                } else if (button.getText().toString().equals("NEXT")) {
                    panel.setLevel(level);
                } else {
                    refreshTiles();
                    button.setText("READY");
                    button.setBackgroundColor(0xFFDDDDDD);
                }
            }
        });
        panel.setLevel(level);
    }

    /**
     * There is one card per tile, and only the field for the current mode is set. available turns
     * false once the card has been found.
     */
    class Card {
        Boolean available;
        int number;
        String letter;
        int color;

        public Card() {
            available = true;
        }
    }

    /**
     * Used cards are counted first so that the do-while below always has an available card to land
     * on; with every card used, that loop could never end.
     */
    public void showRandomCard() {
        int unavail = 0;
        for (int i = 0; i < cards.length; i++) {
            if (!cards[i].available) {
                unavail++;
            }
        }
        if (unavail == cards.length) {
            button.setText("NEXT");
            button.setBackgroundColor(0xFFDDDDDD);
        } else {
            int i;
            do {
                i = (int) (cards.length * Math.random());
            } while (!cards[i].available);
            Card card = cards[i];
            // The button shows the card's value in the same form the tiles did. In mode 2 its
            // background color is what onTileClick compares against.
            if (mode == 0) {
                button.setText("" + card.number);
            } else if (mode == 1) {
                button.setText(card.letter);
            } else if (mode == 2) {
                button.setText("");
                button.setBackgroundColor(card.color);
            }
            resetTiles();
        }
    }

    int mode;

    public void resetTiles() {
        for (int i = 0; i < panel.buttons.length; i++) {
            panel.buttons[i].setText("");
            panel.buttons[i].setBackgroundColor(0xFFDDDDDD);
        }
    }

    /**
     * Tile i is paired with cards[i], so this relies on the panel having one button per card.
     * Cards already found show blank.
     */
    public void refreshTiles() {
        for (int i = 0; i < panel.buttons.length; i++) {
            Card card = cards[i];
            if (!card.available) {
                panel.buttons[i].setText("");
            } else {
                if (mode == 0) {
                    panel.buttons[i].setText("" + card.number);
                } else if (mode == 1) {
                    panel.buttons[i].setText(card.letter);
                } else if (mode == 2) {
                    panel.buttons[i].setText("");
                    panel.buttons[i].setBackgroundColor(card.color);
                }
            }
        }
    }

    class CardAnswerHandler extends GameListener {
        @Override
        public void onTileClick(int index) {
            String text = button.getText().toString();
            if (text.equals("READY")) {
                showRandomCard();
            } else if (text.equals("NEXT")) {
                MainActivity.showResult("true");
                button.startAnimation(AnimationUtils.loadAnimation(Game_memory1.this, R.anim.fade_in));
            } else {
                // Each mode checks the tapped card against what showRandomCard put on the button:
                // the number through parseInt of the text, the letter as text, and the color
                // through the button background.
                Boolean correct = false;
                if (mode == 0) {
                    correct = (cards[index].number == Integer.parseInt(text));
                } else if (mode == 1) {
                    correct = cards[index].letter.equals(text);
                } else if (mode == 2) {
                    correct = (cards[index].color == ((ColorDrawable) button.getBackground()).getColor());
                }
                if (correct) {
                    MainActivity.showResult("true");
                    for (int i = 0; i < cards.length; i++) {
                        cards[index].available = false;
                    }
                    showRandomCard();
                } else {
                    MainActivity.showResult("false");
                }
            }
        }

        @Override
        public void onLevelSet(int rightLevel) {
            level = rightLevel;
            // Level 1 uses numbers only, levels 2 and 3 pick numbers or letters, and level 4 and
            // up can also pick colors.
            if (level < 2) {
                mode = 0;
            } else if (level < 4) {
                mode = (int) (2 * Math.random());
            } else {
                mode = (int) (3 * Math.random());
            }
            // These are the grid sizes for levels 1 to 11, from 3 tiles up to 36; any other level
            // keeps the columns and rows from before.
            if (level == 1) {
                columns = 3;
                rows = 1;
            }
            if (level == 2) {
                columns = 2;
                rows = 2;
            }
            if (level == 3) {
                columns = 3;
                rows = 2;
            }
            if (level == 4) {
                columns = 4;
                rows = 2;
            }
            if (level == 5) {
                columns = 3;
                rows = 3;
            }
            if (level == 6) {
                columns = 5;
                rows = 2;
            }
            if (level == 7) {
                columns = 4;
                rows = 3;
            }
            if (level == 8) {
                columns = 5;
                rows = 3;
            }
            if (level == 9) {
                columns = 5;
                rows = 4;
            }
            if (level == 10) {
                columns = 5;
                rows = 5;
            }
            if (level == 11) {
                columns = 6;
                rows = 6;
            }
            panel.buildGrid(columns, rows, Game_memory1.this);
            cards = new Card[columns * rows];
            for (int i = 0; i < cards.length; i++) {
                cards[i] = new Card();
                if (mode == 0) {
                    cards[i].number = i + 1;
                } else if (mode == 1) {
                    // 65 is 'A' and 97 is 'a', so the cards are labeled A to Z, then a, b, c and so on.
                    cards[i].letter = String.valueOf((char) (i < 26 ? 65 + i : 97 + i - 26));
                } else if (mode == 2) {
                    // Mode 2 needs MainActivity.colors to hold at least columns*rows entries,
                    // which is 36 at level 11.
                    cards[i].color = MainActivity.colors[i];
                }
            }
            // shuffle
            for (int i = 0; i < cards.length; i++) {
                // Each position swaps with a random one, possibly itself, so the cards are mixed
                // before they are shown.
                Card temp = cards[i];
                int index = (int) (Math.random() * cards.length);
                Card other = cards[index];
                cards[index] = temp;
                cards[i] = other;
            }
            // Every card is shown on its tile so the player can memorize the layout before
            // pressing READY.
            refreshTiles();
            clicks = 0;
            button.setText("READY");
            button.setBackgroundColor(0xFFDDDDDD);
        }
    }
}
