/*
 * Draws an ad into a banner's container on the main thread. The RelativeLayout that the banner
 * holds weakly through layoutRef is reused while it is still reachable; otherwise a new one is
 * created and added. The content view and background colour are then swapped in.
 */
package com.ads.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * Shows an ad's content in the banner's RelativeLayout, which it puts into the container first.
 */
final class AdRenderer {

    static void render(BannerAd banner, AdData data, AdMetadata meta) {
        MainThreadChecker.check();
        ViewGroup container = banner.getContainer();
        // With no attached ViewGroup nothing is drawn, and layoutRef stays as it was.
        if (container == null) {
            return;
        }
        RelativeLayout layout = banner.layoutRef.get();
        if (layout == null) {
            layout = new RelativeLayout(container.getContext());
            container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            banner.layoutRef = new WeakReference<>(layout);
        }
        // Every child is removed, and old content views are released, so after this call the
        // layout holds just the new content view.
        while (layout.getChildCount() > 0) {
            View old = layout.getChildAt(0);
            layout.removeView(old);
            if (old instanceof AdContentView) {
                ((AdContentView) old).release();
            }
        }
        layout.addView(new AdContentView(container.getContext(), data));
        container.setBackgroundColor(meta.backgroundColor);
    }
}
