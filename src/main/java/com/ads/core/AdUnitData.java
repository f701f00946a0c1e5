package com.ads.core;

import java.util.List;

/**
 * The assets of an ad unit and how its viewing is measured.
 */
public class AdUnitData {

    private final List<AdAsset> assets;
    public final Viewability viewability;

    public AdUnitData(List<AdAsset> assets, Viewability viewability) {
        this.assets = assets;
        this.viewability = viewability;
    }

    public List<AdAsset> getAssets() {
        // Returns the list that was handed in, not a copy.
        return assets;
    }
}
