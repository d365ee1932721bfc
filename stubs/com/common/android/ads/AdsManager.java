// Stand-in for AdsManager of the maker's ads SDK (com.common.android.ads), which no registry serves. Ads are not
// rebuilt: none is ever loaded, so showAd answers false.
package com.common.android.ads;

import android.content.Context;

public class AdsManager {
    private static AdsManager sInstance;

    private AdsManager() {
    }

    public static synchronized AdsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdsManager();
        }
        return sInstance;
    }

    public void setup(int adsFlags, boolean debugMode) {
    }

    /**
     * Shows an ad of the given AdType value if one is loaded; none ever is.
     */
    public boolean showAd(int adType) {
        return false;
    }
}
