/*
 * Touch listener that passes each event to its video ad's gesture detector and reports the touch
 * as handled only while that detector exists.
 */
package com.ads.core;

import android.view.MotionEvent;
import android.view.View;

final class VideoAdTouchListener implements View.OnTouchListener {

    final VideoAd videoAd;

    VideoAdTouchListener(VideoAd videoAd) {

        this.videoAd = videoAd;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        // After destroy sets the detector to null, this returns false, so the view handles the
        // touch normally.
        if (videoAd.gestureDetector != null) {
            videoAd.gestureDetector.onTouchEvent(motionEvent);
            handled = true;
        }
        return handled;
    }
}
