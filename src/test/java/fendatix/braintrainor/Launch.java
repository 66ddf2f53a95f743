/*
 * Runs the app under Robolectric outside the test suite and reports what its screen shows. main
 * runs the single show test through JUnitCore and turns the result into the exit code. show starts
 * the launcher activity, optionally taps a menu button found by its text, starts the activity that
 * tap asked for, and lets the main looper run; it then prints the view tree and writes the decor
 * view out as a PNG. start, find and dump are helpers for starting an intent, finding a view by
 * its text and printing the tree.
 */
package fendatix.braintrainor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on its host, Robolectric: the manifest's launcher activity (the menu), then, with
 * -Dlaunch.game=label, a tap on that menu button and the activity it started. The app's own ticker
 * runs for about a second, then the screen's views and texts are printed and a PNG of the screen
 * is written to -Dlaunch.png. Not named *Test, so surefire does not run it with the tests.
 * Run: mvn -q test-compile exec:exec@run [-Dgame=label]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CanvasTextureViewShadow.class, qualifiers = "w360dp-h640dp")
public class Launch {

    public static void main(String[] args) {
        // Runs this class as a test. Each failure's stack trace goes to stderr, and the exit code
        // is 0 only if everything passed.
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the same intent a device's launcher sends, so the menu starts as it would there.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);

        String game = System.getProperty("launch.game", "");
        if (!game.isEmpty()) {
            // The menu button is found by its exact text anywhere under the content view.
            View button = find(activity.findViewById(android.R.id.content), game);
            if (button == null) {
                throw new IllegalArgumentException("no menu button " + game);
            }
            button.performClick();
            // The tap only asks for an activity; starting it is left to this code, as in
            // AppTest.open.
            activity = start(shadowOf(activity).getNextStartedActivity());
            // 50 rounds of 20 ms give the game about a second of real time, with the looper
            // running whatever its ticker posts.
            for (int tick = 0; tick < 50; tick++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        System.out.println("Activity: " + activity.getClass().getName()
                + "  targetSdk=" + activity.getApplicationInfo().targetSdkVersion);
        dump(activity.findViewById(android.R.id.content), 0);

        // The whole decor view is drawn, and texture views show their last frame through the
        // shadow.
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The output path comes from the launch.png property, which must be set for the file to be
        // written.
        String png = System.getProperty("launch.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " written to " + png);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names the class, which must be an Activity.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches its plain
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An ID that doesn't come from resources throws here and is printed in hex
                // instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        // Children of a GONE group are skipped, while children of an INVISIBLE group are still
        // printed.
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
