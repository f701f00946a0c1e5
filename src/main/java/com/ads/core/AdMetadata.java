package com.ads.core;

/**
 * How an ad is shown: the background colour of its container.
 */
public class AdMetadata {

    /**
     * An ARGB colour, such as 0xFF2A8FE8, that AdRenderer sets on the container.
     */
    public final int backgroundColor;

    public AdMetadata(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
