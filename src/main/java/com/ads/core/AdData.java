package com.ads.core;

/**
 * What an ad shows.
 */
public class AdData {

    public final String content;

    public AdData(String content) {
        // AdContentView sets this as its text when it is made.
        this.content = content;
    }
}
