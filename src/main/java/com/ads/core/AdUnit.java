package com.ads.core;

/**
 * One ad unit as served, valid until its expiry time (milliseconds since the epoch).
 */
public class AdUnit {

    /**
     * Milliseconds since the epoch; 0 is already past, and Long.MAX_VALUE is never reached.
     */
    public final long expiryTime;

    public AdUnit(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
