/*
 * Interstitial ad that reads its data and metadata from the registry entry for its space,
 * environment and index. It reports static impressions by type, and it counts as expired only once
 * it has left INIT and its controller says so.
 */
package com.ads.core;

import android.util.Log;

public class InterstitialAd extends BaseAd {

    private static final String logTag = InterstitialAd.class.getSimpleName();

    public InterstitialAdState state = InterstitialAdState.INIT;

    @Override
    protected final void logStaticImpression(int type) {
        AdLog.log(Log.INFO, logTag, "Log static impression of interstitial ad for type: " + type);
        // Type 0 goes to the impression reporter; any other type is logged as a third-party
        // static-view event with its type's parameters.
        if (type == 0) {
            ImpressionReporter.reportStaticImpression(this);
        } else {
            logEvent(AdEventType.EV_STATIC_VIEWED_3P, getImpressionParams(type));
        }
    }

    @Override
    public final AdData getAdData() {
        return AdSdk.getInstance().adDataRegistry.lookup(adSpace, AdEnvironment.current(), adIndex).adData;
    }

    @Override
    public final AdMetadata getAdMeta() {
        return AdSdk.getInstance().adDataRegistry.lookup(adSpace, AdEnvironment.current(), adIndex).adMetadata;
    }

    @Override
    public final boolean isExpired() {
        // INIT means not yet loaded, so it is never reported as expired.
        return InterstitialAdState.INIT.equals(state) ? false : adController.isExpired();
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    public enum InterstitialAdState {
        INIT,
        READY,
        DISPLAY,
        NEXT
    }
}
