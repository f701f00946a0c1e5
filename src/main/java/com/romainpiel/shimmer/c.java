package com.romainpiel.shimmer;

/**
 * The view side of a shimmer, driven by b.
 */
public interface c {

    void setShimmering(boolean shimmering);

    /**
     * True once the view is laid out and its sweep can start.
     */
    boolean a();

    void setAnimationSetupCallback(d.a callback);
}
