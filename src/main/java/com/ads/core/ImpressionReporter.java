package com.ads.core;

import android.util.Log;

/**
 * Reports impressions; the ad server is not rebuilt, so they are written to the log.
 */
final class ImpressionReporter {

    private static final String logTag = ImpressionReporter.class.getSimpleName();

    static void reportStaticImpression(Ad ad) {
        // Only the ad's id is written, at INFO under the "ImpressionReporter" tag.
        AdLog.log(Log.INFO, logTag, "Static impression of ad " + ad.getId());
    }
}
