package com.ads.core;

import android.content.Context;
import android.widget.TextView;

/**
 * The view that shows an ad's content.
 */
public class AdContentView extends TextView {

    public AdContentView(Context context, AdData adData) {
        super(context);
        setText(adData.content);
    }

    /** Lets go of the content. */
    public void release() {
        // Clearing the text lets go of the ad's content once AdRenderer has taken the view out of
        // its layout.
        setText(null);
    }
}
