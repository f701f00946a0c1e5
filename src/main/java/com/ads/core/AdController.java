package com.ads.core;

/**
 * Holds the ad unit that an ad shows and that unit's data.
 */
public class AdController {

    public final AdUnit adUnit;
    public final AdUnitData adUnitData;

    public AdController(AdUnit adUnit, AdUnitData adUnitData) {
        this.adUnit = adUnit;
        this.adUnitData = adUnitData;
    }

    /** Whether the ad unit's expiry time has passed. */
    public boolean isExpired() {
        // An expiry equal to now already counts as expired, so 0 is always expired and
        // Long.MAX_VALUE never is.
        return System.currentTimeMillis() >= adUnit.expiryTime;
    }
}
