/*
 * Lays pages side by side and scrolls between them on a horizontal drag.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager: pages side by side, one screen wide each; a
 * horizontal drag moves between them and a release settles on the nearer page.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        /** While scrolling: the page left of the screen's left edge, and how far past it. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** A page is settled on. */
        void onPageSelected(int position);

        /** The scroll state: 0 idle, 1 dragging, 2 settling. */
        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int currentItem;
    private boolean dragging;
    private float downX;
    private float lastX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Makes a container for each page and has the adapter add the page's fragment to it. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        // Every page and its fragment are created up front. The support ViewPager only
        // instantiates pages within its offscreen limit of the current one.
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout page = new FrameLayout(getContext());
            page.setId(View.generateViewId());
            addView(page);
            adapter.instantiateItem(page, i);
        }
    }

    /** Sets the current page. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and listeners get no onPageSelected. The support ViewPager
        // animates when smoothScroll is true and reports the page change.
        currentItem = item;
        scrollTo(item * getWidth(), 0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (!dragging) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width > 0) {
            for (OnPageChangeListener listener : listeners) {
                listener.onPageScrolled(l / width, (float) (l % width) / width, l % width);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    setScrollState(1);
                }
                if (dragging) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(max, (int) (getScrollX() + lastX - ev.getX()))), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setScrollState(2);
                    // The release snaps to the nearer page at once, ignoring fling speed. The
                    // support ViewPager animates the settle and takes fling velocity into account.
                    int page = Math.round((float) getScrollX() / getWidth());
                    scrollTo(page * getWidth(), 0);
                    if (page != currentItem) {
                        currentItem = page;
                        for (OnPageChangeListener listener : listeners) {
                            listener.onPageSelected(page);
                        }
                    }
                    setScrollState(0);
                }
                break;
        }
        return true;
    }

    private void setScrollState(int state) {
        for (OnPageChangeListener listener : listeners) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
