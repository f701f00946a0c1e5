/*
 * Unlike the support NestedScrollView, a FrameLayout, this is the platform ScrollView, without
 * nested scrolling.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's NestedScrollView: the platform ScrollView, telling its
 * listener of each scroll.
 */
public class NestedScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener listener;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
