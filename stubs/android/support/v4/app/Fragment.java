package android.support.v4.app;

/**
 * Stand-in for the support library's fragment: the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
