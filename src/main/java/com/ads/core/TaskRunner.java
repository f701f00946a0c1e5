package com.ads.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the main looper, or in the background one at a time, in order.
 */
public final class TaskRunner {

    private static final TaskRunner instance = new TaskRunner();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * There is one background thread, so background tasks run one at a time, in the order they
     * were posted.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static TaskRunner getInstance() {
        return instance;
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public void runOnMainThread(Runnable task) {
        // On the main thread the task runs before this returns; from any other thread it runs
        // later, on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void postDelayed(Runnable task, long delayMs) {
        // The delay is counted on the main looper's clock; removeCallbacks cancels a task that has
        // not run yet.
        mainHandler.postDelayed(task, delayMs);
    }

    public void removeCallbacks(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public void runInBackground(Runnable task) {
        background.execute(task);
    }
}
