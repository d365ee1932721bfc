// Stand-in for AdType of the maker's ads SDK (com.common.android.ads), which no registry serves.
package com.common.android.ads;

public enum AdType {
    AdTypeBannerAds(1),
    AdTypeInterstitialAds(2);

    private final int mValue;

    AdType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
