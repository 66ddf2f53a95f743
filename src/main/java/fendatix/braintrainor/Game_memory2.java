/*
 * Runs a digit-sequence memory game. newSequence writes a random string of digits to the main
 * button, and the player retypes it on a twelve-key keypad. KeypadHandler.onAnswer appends digits
 * and handles ← and re, while refreshDisplay replaces the answer with progress marks. Pressing the
 * main button toggles between the answer and that progress view. A full match raises the level,
 * and onLevelSet then makes a new sequence.
 */
package fendatix.braintrainor;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

public class Game_memory2 extends GameActivity {

    String answer;
    String input;
    Button button;

    @Override
    void init() {
        setContentView(R.layout.button);
        setupGameView(new KeypadHandler(), 5, 2, 100);
        // The first twelve panel buttons are labeled 1 to 9, then ←, 0 and re.
        for (int i = 0; i < 12; i++) {
            if (i < 9) {
                panel.buttons[i].setText("" + (i + 1));
            } else if (i == 9) {
                panel.buttons[i].setText("←");
            } else if (i == 10) {
                panel.buttons[i].setText("0");
            } else if (i == 11) {
                panel.buttons[i].setText("re");
            }
        }
        button = findViewById(R.id.button0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setTextSize(MainActivity.textSize);
        button.setTextColor(0xFF0000FF);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button.getText().toString().equals(answer)) {
                    refreshDisplay();
                } else {
                    button.setText(answer);
                }
            }
        });
        panel.setLevel(level);
    }

    void newSequence() {
        answer = "";
        // The length is the smallest whole number not below 3 + 0.3 × level: level 1 gives 4
        // digits, level 4 gives 5 and level 10 gives 6.
        for (int i = 0; i < 3 + level * 0.3; i++) {
            answer += (int) (Math.random() * 10);
        }
        button.setText(answer);
        input = "";
    }

    void refreshDisplay() {
        String s = "";
        // This builds one mark per answer digit: the digit if typed correctly, x if wrong and _ if
        // not yet typed. For example, answer 4821 with input 49 shows 4x__. Characters typed past
        // the answer's length are not shown.
        for (int i = 0; i < 120 && s.length() < answer.length(); i++) {
            if (i < input.length()) {
                if (input.charAt(i) == answer.charAt(i)) {
                    s += answer.charAt(i);
                } else {
                    s += "x";
                }
            } else {
                s += "_";
            }
        }
        button.setText(s);
    }

    class KeypadHandler extends GameListener {
        @Override
        public void onAnswer(String str) {
            if (str.equals("←")) {
                if (input != "") {
                    if (input.length() != 0) {
                        input = input.substring(0, input.length() - 1);
                        refreshDisplay();
                    }
                }
            } else if (str.equals("re")) {
                input = "";
                refreshDisplay();
            } else {
                // Once input differs from answer, appending more can never make them equal, so
                // only ← or re lets the player recover.
                input += str;
                if (input.equals(answer)) {
                    button.startAnimation(AnimationUtils.loadAnimation(Game_memory2.this, R.anim.slide_up));
                    MainActivity.showResult("true");
                    panel.setLevel(++level);
                } else {
                    refreshDisplay();
                }
            }
        }

        @Override
        public void onLevelSet(int rightLevel) {
            level = rightLevel;
            newSequence();
        }
    }
}
