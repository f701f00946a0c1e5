package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's activity: hands on to the platform Activity.
 */
public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /** The activity's action bar, or null when its theme has none. */
    public ActionBar getSupportActionBar() {
        // A new wrapper on each call; the library returns one kept instance.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
