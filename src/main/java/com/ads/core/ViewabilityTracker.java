/*
 * Keeps the process-wide, synchronized set of views under viewability tracking. The set is backed
 * by a WeakHashMap, so a view that is otherwise unreachable leaves the set without any untrack
 * call.
 */
package com.ads.core;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The views that are tracked for impressions; the views are held weakly.
 */
public final class ViewabilityTracker {

    private static final ViewabilityTracker instance = new ViewabilityTracker();

    private final Set<View> trackedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ViewabilityTracker getInstance() {
        return instance;
    }

    synchronized void track(View view) {
        // Null views are ignored, so untrack and isTracking treat null as a plain miss.
        if (view != null) {
            trackedViews.add(view);
        }
    }

    synchronized void untrack(View view) {
        trackedViews.remove(view);
    }

    public synchronized boolean isTracking(View view) {
        return trackedViews.contains(view);
    }
}
