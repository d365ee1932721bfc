// Stand-in for RectAds of the maker's ads SDK (com.common.android.ads), which no registry serves. Ads are not
// rebuilt: no rectangle ad is put in the container.
package com.common.android.ads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RectAds {
    private static RectAds sInstance;

    private RectAds() {
    }

    public static synchronized RectAds getInstance() {
        if (sInstance == null) {
            sInstance = new RectAds();
        }
        return sInstance;
    }

    public static RectAds getInstance(Context context) {
        return getInstance();
    }

    public void showAdIn(int adCount, int spacing, ViewGroup container) {
    }

    public void handleRecycle(RecyclerView.ViewHolder holder) {
    }
}
