package com.romainpiel.shimmer;

/**
 * The view side of a shimmer, driven by Shimmer.
 */
public interface ShimmerViewBase {

    /**
     * Shimmer sets this to true when a sweep starts and to false when it ends.
     */
    void setShimmering(boolean shimmering);

    /**
     * True once the view is laid out and its sweep can start.
     */
    boolean isSetUp();

    void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);
}
