package com.ads.core;

import android.view.View;

/**
 * A static impression and the view that is tracked for it.
 */
public class Impression {

    public static final String TAG = Impression.class.getSimpleName();

    public View trackedView;

    /** Ends the tracking of a view. */
    public static void removeTracking(View view) {
        // The tracker keeps one entry per view, so this ends the tracking for every impression on
        // that view.
        ViewabilityTracker.getInstance().untrack(view);
    }
}
