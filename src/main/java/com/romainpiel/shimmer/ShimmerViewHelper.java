package com.romainpiel.shimmer;

import android.view.View;

/**
 * Holds the callback that a shimmer view calls once it is set up.
 */
public class ShimmerViewHelper {

    public interface AnimationSetupCallback {
        /**
         * Called with the view once it is set up, and Shimmer starts its pending sweep then.
         */
        void onSetupAnimation(View target);
    }
}
