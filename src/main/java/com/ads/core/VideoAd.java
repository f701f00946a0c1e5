/*
 * Video ad that turns touches on its attached view into gesture events and removes impression
 * tracking when its views change. Attaching a view first clears the old tracking, then installs a
 * gesture detector and touch listener and makes every descendant unfocusable and unclickable.
 * Clearing removes the touch listeners from three weakly held views and hands the
 * static-viewability impressions to a background remover.
 */
package com.ads.core;

import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoAd extends BaseAd {

    public static final String logTag = VideoAd.class.getSimpleName();

    GestureDetector gestureDetector;
    /**
     * Public, so callers can switch the mode, for example to instream through markInstream.
     */
    public PlaybackState playbackState = new PlaybackState();

    public List<String> eventUrls;
    public List<Integer> impressionTypes;

    /**
     * Weak references let views be collected while the ad still exists.
     */
    private WeakReference<View> attachedViewRef = new WeakReference<>(null);
    public WeakReference<View> primaryViewRef = new WeakReference<>(null);
    public WeakReference<View> secondaryViewRef = new WeakReference<>(null);

    private GestureDetector touchGestureDetector;

    /**
     * Recurses depth-first through every descendant. The group passed in keeps its own focus and
     * click settings.
     */
    private void disableFocusAndClicks(ViewGroup viewGroup) {
        View v;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                disableFocusAndClicks((ViewGroup) v);
            }
            v.setFocusable(false);
            v.setClickable(false);
        }
    }

    private static void clearTouchListener(WeakReference<View> viewRef) {
        View v = viewRef.get();
        // The reference is cleared only if the view is still alive; a collected view needs no
        // cleanup.
        if (v != null) {
            v.setOnTouchListener(null);
            viewRef.clear();
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        clearImpressionTracking();

        // Once the detector is null, the touch listener returns false for any later touch.
        gestureDetector = null;
        touchGestureDetector = null;
    }

    @Override
    public final boolean isExpired() {
        return !BaseAd.AdState.READY.equals(adState) ? false : adController.isExpired();
    }

    @Override
    public final void attachView(View v) {

        // Runs before the new view is stored, so the previous view loses its listener and its
        // tracking.
        clearImpressionTracking();

        super.attachView(v);

        // Forward touches on the attached view to the gesture detector
        if (v != null) {
            // The listener overrides nothing, so detected gestures trigger no action here.
            gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener());
            v.setOnTouchListener(new VideoAdTouchListener(this));
        }
        // Stored even for a null view, which leaves an empty reference.
        attachedViewRef = new WeakReference<>(v);

        // Disable focus and clicks on all nested child views
        if (v instanceof ViewGroup) {
            // Only descendants are changed, so the attached view itself keeps its touch listener.
            disableFocusAndClicks((ViewGroup) v);
        }
    }

    @Override
    protected final void onImpression() {
        // A READY ad with a video asset skips the base impression.
        if (isReadyWithVideo()) {
        } else {
            super.onImpression();
        }
    }

    public final boolean isReadyWithVideo() {
        if (BaseAd.AdState.READY.equals(adState)) {
            for (AdAsset asset : adController.adUnitData.getAssets()) {
                // An asset named videoUrl or vastAd marks the ad as carrying video.
                if (asset.name.equals("videoUrl") || asset.name.equals("vastAd")) {
                        return true;
                    }
            }
        }
        return false;

    }

    public final void clearImpressionTracking() {
        clearTouchListener(attachedViewRef);
        clearTouchListener(primaryViewRef);
        clearTouchListener(secondaryViewRef);

        // Listeners are cleared first in every case. Each missing link in the chain from
        // controller to impressions then logs and stops before the background task is queued.
        AdController adController = this.adController;
        if (adController == null) {
            AdLog.log(Log.DEBUG, logTag, "Ad controller is null");
            return;
        }
        AdUnitData adUnitData = adController.adUnitData;
        if (adUnitData == null) {
            AdLog.log(Log.DEBUG, logTag, "Can't find ad unit data");
            return;
        }
        Viewability viewability = adUnitData.viewability;
        if (viewability == null) {
            AdLog.log(Log.DEBUG, logTag, "Can't find viewability");
            return;
        }
        StaticViewability staticViewability = viewability.staticViewability;
        if (staticViewability == null) {
            AdLog.log(Log.DEBUG, logTag, "Can't find static viewability");
            return;
        }
        final List<Impression> impressions = staticViewability.impressions;
        if (impressions == null || impressions.isEmpty()) {
            AdLog.log(Log.DEBUG, logTag, "Impression list is null or empty");
            return;
        }

        // Tracking removal runs off the main thread.
        TaskRunner.getInstance().runInBackground(new VideoAdImpressionRemover(this, impressions));
    }

    public final void markInstream() {
        playbackState.setMode(PlaybackState.Mode.INSTREAM);
    }
}
