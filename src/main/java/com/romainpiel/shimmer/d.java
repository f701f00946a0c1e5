package com.romainpiel.shimmer;

import android.view.View;

/**
 * Holds the callback that a shimmer view calls once it is set up.
 */
public class d {

    public interface a {
        void a(View view);
    }
}
