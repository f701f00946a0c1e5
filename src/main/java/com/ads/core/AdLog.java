package com.ads.core;

import android.util.Log;

/**
 * The ad library's log, written to android.util.Log; the priority is one of Log's.
 */
public final class AdLog {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    /**
     * Writes at Log.DEBUG; use log() for any other priority.
     */
    public static void logMessage(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }
}
