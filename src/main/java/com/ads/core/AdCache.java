/*
 * Registry of live ads, indexed by id in a SparseArray and grouped by Context so that lifecycle
 * calls can reach every ad of one context at once. Every method is synchronized on the cache, so
 * both indexes are read and changed under one lock. Ads enter through addAd and leave through
 * removeAd, while the per-context pause, resume and destroy methods walk one Context's group.
 */
package com.ads.core;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public class AdCache {

    private static final String TAG = AdCache.class.getSimpleName();

    /**
     * Lookup by id, so an id can be registered only once.
     */
    private final SparseArray<Ad> adsById = new SparseArray<>();
    /** Ads grouped by their Context; the Contexts are held as weak keys. */
    private final MultiValueMap<Context, Ad> adsByContext = new MultiValueMap<>(new WeakHashMap());

    /**
     * Returns a snapshot so callers can loop over it while the cache's own lists change; a null
     * Context yields an empty list.
     */
    private synchronized List<Ad> copyAdsForContext(Context activity) {
        return activity == null ? Collections.<Ad>emptyList() : new ArrayList<>(adsByContext.get(activity));
    }

    public final synchronized Ad getAdById(int adId) {
        return adsById.get(adId);
    }

    /**
     * Indexes an attached ad by its id and under its Context, once.
     */
    public final synchronized void addAd(Context context, Ad ad) {
        // A second add with an already known id is ignored. For example, adding ad 7 under two
        // contexts keeps only the first entry.
        if (context != null && ad != null && adsById.get(ad.getId()) == null) {
            adsById.put(ad.getId(), ad);
            adsByContext.put(context, ad);
        }
    }

    //////////////////////////////////////////////////
    ///// Lifecycle methods for Activities and Views
    //////////////////////////////////////////////////

    public final synchronized void pauseAdsForContext(Context context) {
        if (context != null) {
            for (Ad ad : adsByContext.get(context)) {
                ad.pause();
            }
        }
    }

    /**
     * Calls stop, not pause, on the ads of every Context.
     */
    public final synchronized void pauseAllAds() {
        for (Ad ad : adsByContext.values()) {
            ad.stop();
        }
    }

    public final synchronized void resumeAdsForContext(Context context) {
        if (context != null) {
            for (Ad ad : adsByContext.get(context)) {
                ad.resume();
            }
        }
    }

    /**
     * The id entry is dropped whatever the Context is; the result reports only whether the ad was
     * found under the given Context.
     */
    public final synchronized boolean removeAd(Context context, Ad ad) {
        boolean removed = false;
        if (context != null && ad != null) {
            adsById.remove(ad.getId());
            removed = adsByContext.remove(context, ad);
        }
        return removed;
    }

    public final synchronized void destroyAdsForContext(Context context) {
        if (context != null) {
            // Loops over a copy so that changes made to the cache during destroy cannot disturb
            // the iteration.
            for (Ad ad : copyAdsForContext(context)) {
                ad.destroy();
            }
        }
    }

    public final synchronized void countExpiredAds() {
        int count = 0;

        // Counts only VideoAd instances; other ad types are never counted, even if expired.
        for (Ad ad : adsByContext.values()) {
            if ( ad instanceof VideoAd && ad.isExpired()) {
                count++;
            }
        }
        AdLog.log(Log.DEBUG, TAG, "Number of expired ads: " + count);
    }
}
