package com.ads.core;

/**
 * How a video ad is played.
 */
public class PlaybackState {

    /**
     * Null until setMode is called.
     */
    Mode mode;

    public enum Mode {
        INSTREAM
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
