package com.ads.core;

/**
 * One named asset of an ad unit, such as "videoUrl".
 */
public class AdAsset {

    /**
     * The name is stored as given, with no check for null or empty.
     */
    public final String name;

    public AdAsset(String name) {
        this.name = name;
    }
}
