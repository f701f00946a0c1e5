package com.ads.core;

/**
 * Where ads are served from; this library serves the production ads alone.
 */
public enum AdEnvironment {
    PRODUCTION;

    public static AdEnvironment current() {
        // Always PRODUCTION, so every registry key starts with "PRODUCTION/".
        return PRODUCTION;
    }
}
