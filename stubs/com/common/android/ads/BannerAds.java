// Stand-in for BannerAds of the maker's ads SDK (com.common.android.ads), which no registry serves. Ads are not
// rebuilt: no banner is shown, so the listener is never called.
package com.common.android.ads;

import android.content.Context;

import com.common.android.ads.listener.AdsListener;

public class BannerAds {
    private static BannerAds sInstance;

    private BannerAds() {
    }

    /**
     * The banner made by getInstance(Context), or null before that.
     */
    public static BannerAds getInstance() {
        return sInstance;
    }

    public static synchronized BannerAds getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BannerAds();
        }
        return sInstance;
    }

    public void setAdsListener(AdsListener adsListener) {
    }

    public void remove() {
    }
}
