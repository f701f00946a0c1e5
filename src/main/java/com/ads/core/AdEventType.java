package com.ads.core;

/**
 * The events that an ad logs.
 */
public enum AdEventType {
    /**
     * logEvent writes this name, so renaming it changes the logged text.
     */
    EV_STATIC_VIEWED_3P
}
