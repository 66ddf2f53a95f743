/*
 * Tests the grid and tile games by reading each game's fields and tile background colors, tapping
 * or touching a wrong tile and then the right one, and checking the sounds heard and the level.
 * Games that animate get real time through waitFor before their tiles are read, and geometry2 runs
 * under native graphics so that its tile bitmaps hold real pixels. Several tests deal again with
 * panel.setLevel until the board holds the case being tested.
 */
package fendatix.braintrainor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class GridGamesTest extends AppTest {

    static int color(View view) {
        // Tiles must have a ColorDrawable background, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void color1FindsTheTileOfTheTargetColour() throws Exception {
        Game_color1 game = open("color1");
        int target = -1;
        // At most one of the nine tiles may have the target color; a second match fails the
        // assertion.
        for (int i = 0; i < 9; i++) {
            if (color(game.panel.buttons[i]) == game.targetColor) {
                assertEquals(-1, target);
                target = i;
            }
        }
        assertEquals(game.targetColor, color(game.colorButton));
        tap(game.panel.buttons[(target + 1) % 9]);
        assertEquals("false", heard());
        tap(game.panel.buttons[target]);
        assertEquals("true", heard());
        assertEquals(2, game.level);
    }

    @Test
    public void color2TouchInsideTheBlockIsRight() throws Exception {
        Game_color2 game = open("color2");
        waitFor(() -> game.viewWidth > 0);
        int size = game.cellSize;
        // The block's top-left corner is cell (cellX, cellY). A point 2.5 cells across or down
        // lies outside it, while a point at (1, 1) lies inside. With size 40 and cellX 3, the
        // first touch lands at x = 220.
        touch(game.touchView, (game.cellX + 2.5f) * size, (game.cellY + 1) * size);
        assertEquals("false", heard());
        touch(game.touchView, (game.cellX + 1) * size, (game.cellY + 2.5f) * size);
        assertEquals("false", heard());
        touch(game.touchView, (game.cellX + 1) * size, (game.cellY + 1) * size);
        assertEquals("true", heard());
        assertEquals(5, game.level);
    }

    static void touch(View view, float x, float y) {
        // Only a down event is sent, with down and event times of 0 and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    @Test
    public void color3ShowsTheMixAndATapMovesOn() throws Exception {
        Game_color3 game = open("color3");
        int c1 = color(game.panel.buttons[0]), c2 = color(game.panel.buttons[1]);
        for (int shift : new int[] {16, 8, 0}) {
            // In each channel, tile 2 is the integer mean of tiles 0 and 1: red values 0x33 and
            // 0x99 give (51 + 153) / 2 = 102, which is 0x66.
            assertEquals(((c1 >> shift & 255) + (c2 >> shift & 255)) / 2, color(game.panel.buttons[2]) >> shift & 255);
        }
        // Tile 4 is tapped without checking its color, and the test expects it to sound true.
        tap(game.panel.buttons[4]);
        assertEquals("true", heard());
        assertEquals(2, game.level);
    }

    @Test
    public void drumCheckJudgesTheGridAgainstThePattern() throws Exception {
        for (String label : new String[] {"drum1", "drum2"}) {
            DrumPatternActivity game = open(label);
            int level = game.level;
            // Checked before any cell is set, the empty grid must be judged wrong.
            tap(game.checkButton);
            assertEquals("false", heard());
            for (int i = 0; i < game.pattern.length; i++) {
                // Each pattern row takes two grid rows: the upper one for non-zero values other
                // than 1, and the lower one for 1. With 8 columns, step 10 with value 1 lands on
                // row 3, which is button 26.
                int row = i / game.columns * 2 + (game.pattern[i] == 1 ? 1 : 0);
                if (game.pattern[i] != 0) tap(game.panel.buttons[row * game.columns + i % game.columns]);
            }
            tap(game.checkButton);
            assertEquals("true", heard());
            assertEquals(level + 1, game.level);
            // After a right check, every cell is back to its base color.
            for (int i = 0; i < game.baseColors.length; i++) {
                assertEquals(game.baseColors[i], color(game.panel.buttons[i]));
            }
        }
    }

    @Test
    public void drumCellsShowPlayAndStop() throws Exception {
        Game_drum1 game = open("drum1");
        Button snare = game.panel.buttons[1], kick = game.panel.buttons[1 + game.columns];
        // These are a snare (upper) and a kick (lower) in the same column. Setting the kick clears
        // the snare, and a second tap clears the kick.
        tap(snare);
        tap(kick);
        assertEquals(game.baseColors[1], color(snare));
        assertEquals(game.highlightColor, color(kick));
        tap(kick);
        assertEquals(game.baseColors[1 + game.columns], color(kick));

        tap(game.showButton);
        // Show fills in the pattern, here lighting the first kick cell, and checking that grid
        // then sounds true.
        assertEquals(game.highlightColor, color(game.panel.buttons[game.columns]));
        tap(game.checkButton);
        assertEquals("true", heard());

        tap(game.playButton);
        waitFor(() -> shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.sound_kick));
        tap(game.stopButton);
        // Sounds played before stop are cleared, so over the following half second no further kick
        // may be heard and the tick count must be back at -1.
        shadowOf(MainActivity.soundPool).clearPlayed();
        Thread.sleep(500);
        idle();
        assertEquals(-1, game.tickCount);
        assertFalse(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.sound_kick));
    }

    @Test
    public void geometry1TheTileThatChangedIsRight() throws Exception {
        Game_geometry1 game = open("geometry1");
        // Waits until the rotation has been over for a margin of time before reading the tile
        // colors.
        waitFor(() -> game.elapsedTime > game.rotationDuration + 100);
        int changed = -1;
        for (int i = 0; i < game.panel.buttons.length; i++) {
            // The tile whose color differs from paletteColors[0] is the changed one; if several
            // differ, the last index is kept.
            if (color(game.panel.buttons[i]) != game.paletteColors[0]) changed = i;
        }
        tap(game.panel.buttons[(changed + 1) % game.panel.buttons.length]);
        assertEquals("false", heard());
        tap(game.panel.buttons[changed]);
        assertEquals("true", heard());
        // A right answer starts a new round, which restarts elapsedTime.
        assertTrue(game.elapsedTime <= 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void geometry2JudgesTilesByTheirPixels() throws Exception {
        Game_geometry2 game = open("geometry2");
        // cellPatterns is set once the view has been measured, and the bitmaps are read only after
        // that.
        waitFor(() -> game.cellPatterns != null);
        int wrong = -1;
        while (wrong < 0) {
            for (int i = 0; i < 6; i++) {
                // sameAs compares pixels, which is why this test needs native graphics. The round
                // is dealt again until some tile differs from the answer's.
                if (!game.bitmaps[i].sameAs(game.bitmaps[game.answerIndex])) wrong = i;
            }
            if (wrong < 0) game.panel.setLevel(game.level);
        }
        tap(game.panel.buttons[wrong]);
        assertEquals("false", heard());
        tap(game.panel.buttons[game.answerIndex]);
        assertEquals("true", heard());
        assertEquals(6, game.level);
    }

    @Test
    public void logic1TheTileThatAlwaysFlashesIsRight() throws Exception {
        Game_logic1 game = open("logic1");
        tap(game.panel.buttons[(game.targetIndex + 1) % game.panel.buttons.length]);
        assertEquals("false", heard());
        Button[] tiles = game.panel.buttons;
        tap(tiles[game.targetIndex]);
        assertEquals("true", heard());
        // The right tap replaces the buttons array, so a new board has been built.
        assertNotSame(tiles, game.panel.buttons);
    }

    @Test
    public void memory1RecallsWhereEachCardWas() throws Exception {
        Game_memory1 game = open("memory1");
        tap(game.button);
        // After the first tap the button shows what to find, and where returns the tile that holds
        // it.
        int where = where(game);
        tap(game.panel.buttons[(where + 1) % 3]);
        assertEquals("false", heard());
        // Each right tap sounds true until the button reads NEXT; tapping it then turns it back to
        // READY.
        while (!game.button.getText().toString().equals("NEXT")) {
            tap(game.panel.buttons[where(game)]);
            assertEquals("true", heard());
        }
        tap(game.button);
        assertEquals("READY", game.button.getText().toString());
    }

    static int where(Game_memory1 game) {
        for (int i = 0; i < game.cards.length; i++) {
            // && binds tighter than ||, so number cards must be available, but a color match in
            // mode 2 doesn't check availability.
            if (game.cards[i].available && ("" + game.cards[i].number).equals(game.button.getText().toString())
                    || game.mode == 2 && game.cards[i].color == color(game.button)) return i;
        }
        return -1;
    }

    @Test
    public void memory1ColourCardsAreJudgedByColour() throws Exception {
        Game_memory1 game = open("memory1");
        do {
            game.panel.setLevel(11);
        } while (game.mode != 2);
        Set<Integer> shown = new HashSet<>();
        for (Button tile : game.panel.buttons) shown.add(color(tile));
        // All 36 tiles must show different colors, so a color identifies exactly one tile.
        assertEquals(36, shown.size());
        tap(game.button);
        tap(game.panel.buttons[where(game)]);
        assertEquals("true", heard());
    }

    @Test
    public void memory2TypesTheSequenceBehindItsMask() throws Exception {
        Game_memory2 game = open("memory2");
        String answer = game.answer, blank = "_".repeat(answer.length());
        assertEquals(answer, game.button.getText().toString());
        tap(game.button);
        assertEquals(blank, game.button.getText().toString());
        char first = answer.charAt(0);
        // Picks a digit different from the first one: 9, unless the first digit is 9.
        tap(game, first == '9' ? "1" : "9");
        // A wrong digit shows as x in its place.
        assertEquals("x" + blank.substring(1), game.button.getText().toString());
        // "←" removes the last entry.
        tap(game, "←");
        assertEquals(blank, game.button.getText().toString());
        tap(game, "" + first);
        assertEquals(first + blank.substring(1), game.button.getText().toString());
        // "re" clears every entry.
        tap(game, "re");
        assertEquals(blank, game.button.getText().toString());
        // Tapping the button again reveals the answer.
        tap(game.button);
        assertEquals(answer, game.button.getText().toString());
        for (char digit : answer.toCharArray()) tap(game, "" + digit);
        assertEquals("true", heard());
        assertEquals(3, game.level);
    }

    @Test
    public void puzzle1SlidesTilesIntoTheEmptyCell() throws Exception {
        Game_puzzle1 game = open("puzzle1");
        // Value 12, equal to the tile count, marks the empty cell, which is here at index 4.
        game.tiles = new int[] {1, 2, 3, 4, 12, 5, 6, 7, 8, 9, 10, 11};
        game.refreshTiles();
        tap(game.panel.buttons[3]);
        tap(game.panel.buttons[6]);
        // Neither index 3 nor index 6 is expected to move a tile into the empty cell at 4, so
        // nothing is heard. Index 5 is expected to, and those two entries swap.
        assertEquals("", heard());
        tap(game.panel.buttons[5]);
        assertEquals("true", heard());
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 12, 6, 7, 8, 9, 10, 11}, game.tiles);
        // The empty cell is shown with alpha 0.
        assertEquals(0f, game.panel.buttons[5].getAlpha(), 0);
        // With the empty cell at index 10, moving tile 11 from index 11 into it solves the board,
        // which sounds true and new.
        game.tiles = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11};
        tap(game.panel.buttons[11]);
        assertEquals("true new", heard());
    }

    @Test
    public void puzzle1DealsOnlyBoardsThatSlideIntoOrder() throws Exception {
        Game_puzzle1 game = open("puzzle1");
        for (int round = 0; round < 40; round++) {
            game.panel.setLevel(round % 5 + 1);
            int parity = 0, n = game.tiles.length;
            for (int i = 0; i < n; i++) {
                // The sum counts inversions, treating the empty cell as the largest value, plus
                // the empty cell's row and column distance from the bottom-right corner. Each
                // slide swaps two entries and moves the empty cell one step, and each of these
                // flips the sum's parity, so together they keep it unchanged. The solved board
                // sums to 0, so only boards with an even sum can reach it.
                if (game.tiles[i] == n) parity += game.rows - 1 - i / game.columns + game.columns - 1 - i % game.columns;
                for (int j = i + 1; j < n; j++) if (game.tiles[j] < game.tiles[i]) parity++;
            }
            assertEquals(0, parity % 2);
        }
    }
}
