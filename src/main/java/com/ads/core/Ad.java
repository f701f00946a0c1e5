/*
 * Contract that every ad type implements: lifecycle calls, binding to an ad space, controller and
 * host view, timed rotation, expiry checks, and access to its container, viewability tracker and
 * ad unit.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface Ad {

    void destroy();

    void resume();

    void pause();

    void setAdSpaceId(String adSpaceId);

    void setAdController(AdController adController);

    void attachView(View v);

    Context getContext();

    void startRotation(long timeInMs, boolean clearContext);

    void stop();

    boolean isExpired();

    ViewGroup getContainer();

    int getId();

    AdController getAdController();

    ViewabilityTracker getViewability();

    AdUnit getAdUnit();


}
