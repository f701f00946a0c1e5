package com.ads.core;

/**
 * The ad library's shared parts: the ads that each space shows, and the cache of attached ads.
 */
public final class AdSdk {

    /**
     * One shared instance, made when the class loads; the registry and cache live as long as it
     * does.
     */
    private static final AdSdk instance = new AdSdk();

    public final AdDataRegistry adDataRegistry = new AdDataRegistry();
    public final AdCache adCache = new AdCache();

    public static AdSdk getInstance() {
        return instance;
    }
}
