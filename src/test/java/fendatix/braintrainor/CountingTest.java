/*
 * Tests the counting games, whose views draw dots, squares, cubes or corners on a ticker. Each
 * test waits until the game has measured its view, restarts the round, and then checks that an
 * answer other than the count read from the game is judged wrong and the count itself is judged
 * right.
 */
package fendatix.braintrainor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

public class CountingTest extends AppTest {

    /**
     * Once the game has measured its view, the level number restarts the round; the shown answer
     * is then wrong once and right once.
     */
    void count(GameActivity game, BooleanSupplier measured, IntSupplier answer) throws Exception {
        waitFor(measured);
        // Lets the ticker run a little past measuring before the round is restarted.
        Thread.sleep(100);
        // The level is read after the restart, so the check compares against the level the new
        // round was dealt at.
        tap(game.panel.levelText);
        int level = game.level;
        String right = "" + answer.getAsInt();
        tap(game, other(game, right));
        assertEquals("false", heard());
        tap(game, right);
        assertEquals("true", heard());
        assertEquals(level + 1, game.level);
    }

    static int shown(Tuning[] dots) {
        int shown = 0;
        while (dots[shown].enabled) shown++;
        return shown;
    }

    @Test
    public void number1And4CountTheMovingDots() throws Exception {
        for (String label : new String[] {"number1", "number4"}) {
            // Both labels are cast to Game_number1, so the activity behind number4 must be one.
            Game_number1 game = open(label);
            count(game, () -> game.height > 0, () -> shown(game.dots));
            assertEquals(game.answer, shown(game.dots));
        }
    }

    @Test
    public void number2CountsTheFilledSquares() throws Exception {
        Game_number2 game = open("number2");
        count(game, () -> game.height > 0, () -> game.count);
    }

    @Test
    public void number3CountsTheCubes() throws Exception {
        Game_number3 game = open("number3");
        count(game, () -> game.height > 0, () -> game.answer);
        // high levels often draw the grid again; every cube drawn (four paths each) is counted
        for (int round = 0; round < 20; round++) {
            game.panel.setLevel(150);
            ShadowLegacyCanvas drawn = Shadow.extract(game.canvas);
            // Each drawn cube adds four path paint calls to the canvas shadow's history, so that
            // count divided by 4 must equal the answer in each of 20 rounds at level 150.
            assertEquals(game.answer, drawn.getPathPaintHistoryCount() / 4);
        }
    }

    @Test
    public void number5CountsTheMovingPixels() throws Exception {
        Game_number5 game = open("number5");
        count(game, () -> game.bitmap != null, () -> shown(game.dots));
    }

    @Test
    public void number5WaitsUntilItsViewIsLaidOut() throws Exception {
        // Only create() runs, so the activity is never started, resumed or laid out, and bitmap
        // must stay null.
        Game_number5 game = Robolectric.buildActivity(Game_number5.class).create().get();
        try {
            Thread.sleep(100);
            idle();
            assertNull(game.bitmap);
        } finally {
            // This activity isn't opened through AppTest.open, so closeAll won't close it and it
            // is finished here instead.
            game.finish();
        }
    }

    @Test
    public void number6CountsTheCorners() throws Exception {
        Game_number6 game = open("number6");
        count(game, () -> game.canvasHeight > 0, () -> shown(game.dots));
    }
}
