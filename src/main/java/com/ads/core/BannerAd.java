/*
 * Banner ad that shows content in a weakly held RelativeLayout and can rotate through an ad
 * space's entries on a timer. Each rotation step moves adIndex forward, renders the registry entry
 * for that index, and posts itself again after updateIntervalMs. Pause cancels the pending step
 * and resume posts it again, while destroy tears down the views on the main thread and stops
 * rotation before the base cleanup runs.
 */
package com.ads.core;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class BannerAd extends BaseAd implements BannerAdHost {

    private static final String logTag = BannerAd.class.getSimpleName();

    /**
     * Until the state leaves INIT, isExpired reports false without asking the controller.
     */
    public BannerAdState state = BannerAdState.INIT;

    /**
     * Rotation interval; zero or less disables rotation. It is stored only by startRotation when
     * content is already shown.
     */
    private long updateIntervalMs;
    // An update shows the space's next ad and schedules the one after it.
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // The index is raised before rendering, so getAdData and getAdMeta look up the next
            // entry of the space.
            adIndex++;
            AdRenderer.render(BannerAd.this, getAdData(), getAdMeta());
            scheduleUpdate();
        }
    };
    /**
     * Starts empty, so getAdLayout returns null until a layout is stored.
     */
    WeakReference<RelativeLayout> layoutRef = new WeakReference<>(null);

    public enum BannerAdState {
        INIT,
        READY,
        DISPLAY,
        NEXT
    }

    @Override
    public final void destroy() {

        // View removal must run on the main thread, so it is posted there, and the checker asserts
        // that this is the case.
        SafeTask removeViews = new SafeTask() {
            @Override
            public final void execute() {
                MainThreadChecker.check();
                RelativeLayout rl = layoutRef.get();
                if (rl != null) {
                    View fv;

                    // Always takes child 0 until none are left, releasing any AdContentView once
                    // it is detached.
                    while (rl.getChildCount() > 0) {
                        fv = rl.getChildAt(0);
                        rl.removeView(fv);
                        if (fv instanceof AdContentView) {
                            ((AdContentView) fv).release();
                        }
                    }

                    ViewGroup vg = getContainer();
                    if (vg != null) {

                        vg.removeView(rl);
                        vg.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // The reference is cleared even when the layout was already collected.
                layoutRef.clear();
            }
        };
        TaskRunner.getInstance().runOnMainThread(removeViews);
        // Cancelled before the base destroy so a pending step cannot render again afterwards.
        cancelUpdate();
        super.destroy();
    }

    private void scheduleUpdate() {
        // Cancels any pending post first, so only one step is ever queued. For example, an
        // interval of 30000 posts one step 30 s out.
        if (updateIntervalMs > 0) {
            cancelUpdate();
            AdLog.log(Log.DEBUG, logTag, "Update ad after " + updateIntervalMs + " ms");
            TaskRunner.getInstance().postDelayed(updateRunnable, updateIntervalMs);
        }
    }

    private void cancelUpdate() {
        AdLog.log(Log.DEBUG, logTag, "Stop updating ads");
        TaskRunner.getInstance().removeCallbacks(updateRunnable);
    }

    @Override
    public final void startRotation(long updateIntervalMs, boolean giveBuffer) {

        // Rotation needs shown content. With none, the ad is rendered once and the interval is not
        // stored.
        if (getAdLayout() != null && getAdLayout().getChildCount() > 0) {
            AdLog.log(Log.DEBUG, logTag, "Scheduled banner rotation for adSpace: " + adSpace + ", rotationIntervalMS: " + updateIntervalMs);
            this.updateIntervalMs = updateIntervalMs;

            if (this.updateIntervalMs > 0) {
                scheduleUpdate();
            }
        } else {
            // Nothing is shown yet, so render the ad instead of rotating
            AdRenderer.render(this, getAdData(), getAdMeta());
        }
    }

    @Override
    public final void pause() {
        super.pause();
        cancelUpdate();
    }

    @Override
    public final void resume() {
        super.resume();
        // Resumes rotation only if an interval was stored earlier.
        if (updateIntervalMs>0) {
            scheduleUpdate();
        }
    }

    @Override
    public final RelativeLayout getAdLayout() {
        return layoutRef.get();
    }

    @Override
    public final AdData getAdData() {
        // Looks up the registry on each call with the current space, environment and index.
        return AdSdk.getInstance().adDataRegistry.lookup(adSpace, AdEnvironment.current(), adIndex).adData;
    }

    @Override
    public final AdMetadata getAdMeta() {
        return AdSdk.getInstance().adDataRegistry.lookup(adSpace, AdEnvironment.current(), adIndex).adMetadata;
    }

    @Override
    public final boolean isExpired() {
        return BannerAdState.INIT.equals(state) ? false : adController.isExpired();
    }
}
