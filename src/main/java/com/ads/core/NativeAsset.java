package com.ads.core;

/**
 * An asset of a native ad.
 */
public class NativeAsset extends AdAsset {

    /**
     * Adds nothing to AdAsset; the type alone marks an asset as native.
     */
    public NativeAsset(String name) {
        super(name);
    }
}
