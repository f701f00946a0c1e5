/*
 * Wraps a Runnable so that any Exception from execute is logged at ERROR under this class's tag
 * instead of reaching the thread that runs it; Errors still propagate, and run is final so the
 * wrapping cannot be bypassed.
 */
package com.ads.core;

import android.util.Log;

/**
 * A task whose failure is logged, not thrown.
 */
public abstract class SafeTask implements Runnable {

    private static final String logTag = SafeTask.class.getSimpleName();

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            AdLog.log(Log.ERROR, logTag, "Task failed: " + e);
        }
    }
}
