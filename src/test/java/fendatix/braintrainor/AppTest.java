/*
 * Base class for Robolectric tests that drive the app through its menu. Before each test it builds
 * a fresh MainActivity. open then taps a menu button, starts the activity from the intent the menu
 * sent, and records it so that closeAll can finish it. The static helpers run the paused main
 * looper after every tap, poll with real sleeps for state that a ticker changes, and read which
 * result sounds the shadow SoundPool played.
 */
package fendatix.braintrainor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/** Opens the menu before each test and games from it, as the app does; closes them after. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasTextureViewShadow.class)
public abstract class AppTest {
    MainActivity menu;
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void openMenu() {
        // The counter is static, so it is reset here. With it at zero, the first four opens in a
        // test reach games rather than AdPage.
        MainActivity.gamesOpened = 0;
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeAll() {
        for (Activity activity : opened) {
            activity.finish();
        }
    }

    /** Taps the menu button with this label and starts what the tap asked for. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(String label) throws Exception {
        LinearLayout list = menu.findViewById(R.id.menu);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                // There is no break, so every button with this label is clicked.
                button.performClick();
            }
        }
        // At least one button must match; otherwise no intent was started and this is null. Each
        // open also counts toward MainActivity.gamesOpened, so a fifth open within one test would
        // start AdPage.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(cls, intent).setup().get();
        opened.add(activity);
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks posted to the main looper so far, including any that a click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the game's ticker run in real time, running what it posts, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 polls of 20 ms give the condition about five seconds of real time before the
        // assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the game's answer button that shows this text. */
    static void tap(GameActivity game, String text) {
        for (Button button : game.panel.buttons) {
            if (button.getText().toString().equals(text)) {
                // Stops at the first button with this text.
                tap(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The text of an answer button that doesn't show this text. */
    static String other(GameActivity game, String text) {
        for (Button button : game.panel.buttons) {
            // Returns the first button whose text differs, which the tests use as a wrong answer.
            if (!button.getText().toString().equals(text)) return button.getText().toString();
        }
        throw new AssertionError("every button shows " + text);
    }

    /** The result sounds ("true", "false", "new") played since the last call. */
    static String heard() {
        ShadowSoundPool pool = shadowOf(MainActivity.soundPool);
        String heard = "";
        // Checks each sound by its raw resource, and several can be heard together; for example,
        // "true new" when a right answer also completes a level.
        if (pool.wasResourcePlayed(R.raw.sound_true)) heard += " true";
        if (pool.wasResourcePlayed(R.raw.sound_false)) heard += " false";
        if (pool.wasResourcePlayed(R.raw.sound_new)) heard += " new";
        // Clearing means each call reports only the sounds played since the previous call.
        pool.clearPlayed();
        return heard.trim();
    }
}
