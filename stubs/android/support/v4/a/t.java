package android.support.v4.a;

import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment pager adapter: each page's fragment is added
 * through the fragment manager into the page's container.
 */
public abstract class t {
    private final FragmentManager fragmentManager;

    public t(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page count. */
    public abstract int b();

    /** The fragment of a page. */
    public abstract k a(int position);

    /** Adds the page's fragment to its container, which must have an id. */
    public Object instantiateItem(ViewGroup container, int position) {
        k fragment = a(position);
        fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }
}
