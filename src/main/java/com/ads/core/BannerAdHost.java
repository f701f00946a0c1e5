/*
 * Ad whose content lives in a RelativeLayout that callers can fetch.
 */
package com.ads.core;

import android.widget.RelativeLayout;

public interface BannerAdHost extends Ad {
    RelativeLayout getAdLayout();
}
