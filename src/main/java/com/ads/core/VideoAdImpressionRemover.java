/*
 * Background task that removes view tracking for each impression of a video ad's static
 * viewability, logging once per impression.
 */
package com.ads.core;

import android.util.Log;

import java.util.List;

final class VideoAdImpressionRemover extends SafeTask {

    final VideoAd videoAd;
    final List<Impression> impressions;

    VideoAdImpressionRemover(VideoAd videoAd, List<Impression> impressions) {

        this.videoAd = videoAd;
        this.impressions = impressions;
    }

    @Override
    public final void execute() {

        AdLog.log(Log.DEBUG, VideoAd.logTag, "Remove impression tracking");
        for (Impression impr : impressions) {
            AdLog.logMessage(Impression.TAG, "Remove tracking View");
            Impression.removeTracking(impr.trackedView);
        }
    }
}
