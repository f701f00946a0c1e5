package com.ads.core;

import java.util.List;

/**
 * The static impressions of an ad unit.
 */
public class StaticViewability {

    /**
     * Each impression's trackedView is set when its ad's view is attached.
     */
    public final List<Impression> impressions;

    public StaticViewability(List<Impression> impressions) {
        this.impressions = impressions;
    }
}
