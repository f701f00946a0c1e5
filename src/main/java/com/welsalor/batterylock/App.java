package com.welsalor.batterylock;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The lock service is started here, so it runs whenever the app process starts.
 */
public class App extends Application {
    private final String appKey = "YOUR_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceStarter.start(this);

        // Starts Flurry's analytics with its log and the capture of uncaught exceptions on.
        new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true)
            .withContinueSessionMillis(10L).build(this, "YOUR_API_KEY");
    }
}
