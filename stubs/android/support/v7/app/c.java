package android.support.v7.app;

import android.app.Activity;
import android.view.Window;

/**
 * Stand-in for the support library's compat activity, under the shrunk name the code calls (no
 * served package holds it). GameActivity calls g().b() first in onCreate: the game screens have
 * no title bar, so b() asks the window for none.
 */
public class c extends Activity {

    public a g() {
        return new a();
    }

    public class a {
        public void b() {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
