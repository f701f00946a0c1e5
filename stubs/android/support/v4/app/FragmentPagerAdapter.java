package android.support.v4.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment pager adapter: each page's fragment is added
 * through the fragment manager into the page's container.
 */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    /** Adds the page's fragment to its container, which must have an id. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // Always adds a new fragment; the library reuses tagged ones.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }
}
