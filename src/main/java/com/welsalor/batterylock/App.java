package com.welsalor.batterylock;

import android.app.Application;

/**
 * The lock service is started here, so it runs whenever the app process starts.
 */
public class App extends Application {
    private final String appKey = "YOUR_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceStarter.start(this);

        // The chained calls set flags and a 10-second value before initialising with the key.
        new com.a.a.b.a().a(true).b(true).a(10L).a(this, "YOUR_API_KEY");
    }
}
