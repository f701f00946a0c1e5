package com.ads.core;

import android.os.Looper;

/**
 * Fails when called off the main thread.
 */
public final class MainThreadChecker {

    public static void check() {
        // Looper.myLooper() is null on a thread with no looper, so that thread fails too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
