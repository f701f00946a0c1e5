package com.ads.core;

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
            AdLog.log(6, logTag, "Task failed: " + e);
        }
    }
}
