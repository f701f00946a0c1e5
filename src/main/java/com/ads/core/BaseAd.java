/*
 * Holds the state and lifecycle shared by every ad kind. Each ad gets an id from a shared counter,
 * a space and index that pick its content from AdSdk's registry, a controller that makes it READY,
 * and a weak reference to the view it is attached to. Attaching a view is when the ad joins
 * AdSdk's cache and logs its impression. When the controller's unit data has static impressions,
 * attaching also hands them the view and starts viewability tracking on TaskRunner's background
 * thread. getContext and getContainer both read the weak view, so both give null when no view is
 * attached.
 */
package com.ads.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What every ad shares: its space, its controller, its state and the view it is attached to.
 */
public abstract class BaseAd implements Ad {

    private static final String logTag = BaseAd.class.getSimpleName();
    /**
     * Ids start at 1 and rise by one for each ad created; the AtomicInteger keeps them distinct
     * across threads.
     */
    private static final AtomicInteger nextId = new AtomicInteger();

    private final int id = nextId.incrementAndGet();
    /**
     * Starts as an empty reference rather than null, so getContext and getContainer need no null
     * check; holding it weakly does not keep the view alive.
     */
    private WeakReference<View> viewRef = new WeakReference<>(null);

    public String adSpace;
    /**
     * Index into the space's ad list in AdDataRegistry, which wraps it modulo the list size; with
     * two ads, index 3 gives the second.
     */
    public int adIndex;
    public AdController adController;
    public AdState adState = AdState.INIT;

    public enum AdState {
        INIT,
        READY
    }

    /** Leaves the ad cache. */
    @Override
    public void destroy() {
        // The context comes from the attached view, so an ad that was never attached passes a null
        // context to the cache.
        AdSdk.getInstance().adCache.removeAd(getContext(), this);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void setAdSpaceId(String adSpaceId) {
        adSpace = adSpaceId;
    }

    /** An ad whose controller is set is ready. */
    @Override
    public void setAdController(AdController adController) {
        this.adController = adController;
        adState = AdState.READY;
    }

    /**
     * Attaching the view enters the ad into the cache and is its impression; the view is then
     * tracked for each static impression of the ad unit.
     */
    @Override
    public void attachView(final View v) {
        // The reference is replaced even for null, so attaching null drops the old view before
        // returning.
        viewRef = new WeakReference<>(v);
        if (v == null) {
            return;
        }
        AdSdk.getInstance().adCache.addAd(v.getContext(), this);
        onImpression();
        final List<Impression> impressions = getStaticImpressions();
        if (impressions != null) {
            // The impressions get the view and tracking starts later, on TaskRunner's single
            // background thread, once the tasks queued ahead have run; an exception there is
            // logged by SafeTask rather than thrown.
            TaskRunner.getInstance().runInBackground(new SafeTask() {
                @Override
                public void execute() {
                    for (Impression impression : impressions) {
                        impression.trackedView = v;
                    }
                    ViewabilityTracker.getInstance().track(v);
                }
            });
        }
    }

    private List<Impression> getStaticImpressions() {
        AdUnitData data = adController == null ? null : adController.adUnitData;
        if (data == null || data.viewability == null || data.viewability.staticViewability == null) {
            return null;
        }
        return data.viewability.staticViewability.impressions;
    }

    @Override
    public Context getContext() {
        View v = viewRef.get();
        return v == null ? null : v.getContext();
    }

    /** Does nothing unless the ad rotates. */
    @Override
    public void startRotation(long timeInMs, boolean clearContext) {
    }

    @Override
    public void stop() {
        // stop delegates to pause, so a subclass that overrides pause changes stop as well.
        pause();
    }

    @Override
    public boolean isExpired() {
        return adController != null && adController.isExpired();
    }

    /** The view that the ad is attached to, when it is a ViewGroup. */
    @Override
    public ViewGroup getContainer() {
        View v = viewRef.get();
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public AdController getAdController() {
        return adController;
    }

    @Override
    public ViewabilityTracker getViewability() {
        return ViewabilityTracker.getInstance();
    }

    @Override
    public AdUnit getAdUnit() {
        return adController == null ? null : adController.adUnit;
    }

    public boolean isLoaded() {
        return AdState.READY.equals(adState);
    }

    public AdData getAdData() {
        // Throws NullPointerException when the space has no ads in the current environment,
        // because lookup then returns null; getAdMeta behaves the same way.
        return AdSdk.getInstance().adDataRegistry.lookup(adSpace, AdEnvironment.current(), adIndex).adData;
    }

    public AdMetadata getAdMeta() {
        return AdSdk.getInstance().adDataRegistry.lookup(adSpace, AdEnvironment.current(), adIndex).adMetadata;
    }

    protected void onImpression() {
        logStaticImpression(0);
    }

    /**
     * The type is ignored here: every call reports through ImpressionReporter, which logs the ad
     * id.
     */
    protected void logStaticImpression(int type) {
        ImpressionReporter.reportStaticImpression(this);
    }

    protected void logEvent(AdEventType eventType, Map<String, String> params) {
        AdLog.log(Log.INFO, logTag, eventType + " " + params);
    }

    protected Map<String, String> getImpressionParams(int type) {
        // Example for ad 7 in space "home" with type 2: {adSpace=home, adId=7, type=2}, in HashMap
        // order.
        Map<String, String> params = new HashMap<>();
        params.put("adSpace", adSpace);
        params.put("adId", String.valueOf(id));
        params.put("type", String.valueOf(type));
        return params;
    }
}
