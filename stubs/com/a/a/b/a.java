package com.a.a.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's builder. The analytics service is not rebuilt: starting it
 * only logs the settings.
 */
public class a {
    private boolean logEnabled;
    private boolean crashReporting;
    private long sessionTimeoutSeconds;

    public a a(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public a b(boolean crashReporting) {
        this.crashReporting = crashReporting;
        return this;
    }

    public a a(long sessionTimeoutSeconds) {
        this.sessionTimeoutSeconds = sessionTimeoutSeconds;
        return this;
    }

    /** Starts the (stand-in) analytics for the app. */
    public void a(Context context, String apiKey) {
        Log.i("Analytics", "started for " + context.getPackageName() + ": log " + logEnabled
                + ", crash reporting " + crashReporting + ", session timeout " + sessionTimeoutSeconds + " s");
    }
}
