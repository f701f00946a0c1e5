package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's activity: hands on to the platform Activity.
 */
public class c extends Activity {

    /** The activity's fragment manager. */
    public FragmentManager e() {
        return getFragmentManager();
    }

    /** The activity's action bar, or null when its theme has none. */
    public a f() {
        return getActionBar() == null ? null : new a(getActionBar());
    }
}
