package com.ads.core;

/**
 * How an ad unit's viewing is measured.
 */
public class Viewability {

    /**
     * May be null, and BaseAd then tracks no static impressions.
     */
    public final StaticViewability staticViewability;

    public Viewability(StaticViewability staticViewability) {
        this.staticViewability = staticViewability;
    }
}
