/*
 * Native ad that carries its title, text, image URLs, call to action, assets and tracking URL
 * lists as public fields.
 */
package com.ads.core;

import java.util.List;

public class NativeAd extends BaseAd {

    private static final String logTag = NativeAd.class.getSimpleName();
    private static int instanceCount = 0;

    public String title;
    public String description;
    public String iconUrl;
    public String mediaUrl;
    public String callToAction;

    public List<NativeAsset> assets;
    public List<String> clickUrls;
    public List<String> impressionUrls;
    public List<String> viewUrls;
    public List<Integer> trackingTypes;

    @Override
    public final boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public final boolean isExpired() {
        // Any state other than READY counts as not expired; only a READY ad asks its controller.
        return !BaseAd.AdState.READY.equals(adState) ? false : adController.isExpired();
    }
}
