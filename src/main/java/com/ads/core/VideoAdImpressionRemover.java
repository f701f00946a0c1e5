package com.ads.core;

import java.util.List;

/**
 * Background task that stops tracking each impression's view.
 */
final class VideoAdImpressionRemover extends SafeTask {

    final VideoAd videoAd;
    final List impressions;

    VideoAdImpressionRemover(VideoAd videoAd, List impressions) {

        this.videoAd = videoAd;
        this.impressions = impressions;
    }

    @Override
    public final void execute() {

        AdLog.log(3, VideoAd.logTag, "Remove impression tracking");
        for (Object obj : impressions) {
            // The list is raw, so each element is cast; a non-Impression element would throw here.
            Impression impr = (Impression) obj;
            AdLog.logMessage(Impression.TAG, "Remove tracking View");
            Impression.removeTracking(impr.trackedView);
        }
    }
}
