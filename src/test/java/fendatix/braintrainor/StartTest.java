/*
 * Opens games from the menu and checks what sits between them. Every fifth opening leads to
 * AdPage, which ends either when its countdown runs out or when a rewarded ad pays out through the
 * stub ad classes. A failed ad load leaves the page waiting with its button back. The level bar is
 * checked for its range, for restarting the round, and for keeping each game's own level across a
 * new menu.
 */
package fendatix.braintrainor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.b;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The menu, AdPage and the level bar every game shares. */
public class StartTest extends AppTest {

    @Test
    public void menuOpensEveryGame() {
        LinearLayout list = menu.findViewById(R.id.menu);
        assertEquals(28, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reset before each click, so no opening becomes the fifth and every click reaches its
            // game rather than AdPage.
            MainActivity.gamesOpened = 0;
            Button button = (Button) list.getChildAt(i);
            button.performClick();
            // The short class name starts with a dot, which substring(1) drops, as in
            // ".Game_color3".
            assertEquals("Game_" + button.getText(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName().substring(1));
        }
    }

    @Test
    public void everyFifthOpeningShowsAdPageUntilItsWaitIsOver() throws Exception {
        for (int i = 0; i < 4; i++) {
            assertTrue(open("color3") instanceof Game_color3);
        }
        AdPage page = open("color3");
        // leaving the page early skips nothing
        assertTrue(open("color3") instanceof AdPage);
        // The countdown is driven by hand; 90 runs bring the view to 0 and finish the page.
        for (int i = 0; i < 90; i++) {
            page.new CountdownRunnable().run();
        }
        assertEquals("0", page.countdownView.getText().toString());
        assertTrue(page.isFinishing());
        assertTrue(open("color3") instanceof Game_color3);
    }

    @Test
    public void rewardEndsAdPageAtOnce() throws Exception {
        // The next opening is the fifth, so it lands on AdPage.
        MainActivity.gamesOpened = 4;
        AdPage page = open("color3");
        // With the stub ad, the load reports success at once, and a show reports a full watch and
        // the reward.
        tap(page.watchButton);
        assertEquals("Thank you.", ShadowToast.getTextOfLatestToast());
        // Finishing is awaited, and the reward must also reset the count of openings to 0.
        waitFor(page::isFinishing);
        assertEquals(0, MainActivity.gamesOpened);
    }

    @Test
    public void failedLoadGivesTheWatchButtonBack() throws Exception {
        MainActivity.gamesOpened = 4;
        AdPage page = open("color3");
        // The page's rewardAd field is swapped by reflection for an ad whose load always fails.
        Field ad = AdPage.class.getDeclaredField("rewardAd");
        ad.setAccessible(true);
        // a load that fails, as the ads library reports one with no network
        ad.set(page, new b() {
            @Override
            public void a(String unit, AdRequest request) {
                page.a_(2);
            }
        });
        tap(page.watchButton);
        assertEquals(View.VISIBLE, page.watchButton.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void levelBarChangesLevelWithinItsRangeAndRestartsTheRound() throws Exception {
        Game_puzzle1 game = open("puzzle1");
        Button[] tiles = game.panel.buttons;
        // Going down gives level 1 and a new tile array, showing that the round was rebuilt.
        tap(game.panel.levelDownButton);
        assertEquals(1, game.level);
        assertNotSame(tiles, game.panel.buttons);
        tap(game.panel.levelUpButton);
        assertEquals("2", game.panel.levelText.getText().toString());
        assertEquals(16, game.panel.buttons.length);
        tiles = game.panel.buttons;
        // Tapping the level text keeps level 2 but restarts the round.
        tap(game.panel.levelText);
        assertEquals(2, game.level);
        assertNotSame(tiles, game.panel.buttons);
        // From 2, five steps up would reach 7, but the level stops at 5.
        for (int i = 0; i < 5; i++) {
            tap(game.panel.levelUpButton);
        }
        assertEquals(5, game.level);
        assertEquals("5", game.panel.levelText.getText().toString());
    }

    @Test
    public void levelIsSavedOnLeavingAndBackOnTheNextOpen() throws Exception {
        Game_arithmetic4 game = open("arithmetic4");
        assertEquals(10, game.level);
        tap(game.panel.levelUpButton);
        game.finish();
        // the menu is made anew, as after a restart of the app
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = open("arithmetic4");
        assertEquals(11, game.level);
        assertEquals("11", game.panel.levelText.getText().toString());
        // The explicit type argument lets level be read without a variable. Arithmetic1 still
        // starts at 10, so each game keeps its own saved level.
        assertEquals(10, this.<GameActivity>open("arithmetic1").level);
    }
}
