/*
 * Singleton that shows and removes banner and interstitial ads through the shared ads library. It
 * also maps list positions in a grid that mixes ad rows with image rows. The spacing n comes from
 * the rect_ads_span_rows integer resource: with n data rows followed by one ad row, position p is
 * an ad row when p + 1 is a multiple of n + 1.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.content.Context;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsManager;
import com.common.android.ads.BannerAds;
import com.common.android.ads.listener.AdsListener;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;

/**
 * Description:AdsHelper
 */
public class AdsHelper {
    public boolean isFirstShowBannerAd() {
        return isFirstShowBannerAd;
    }

    public void setFirstShowBannerAd(boolean firstShowBannerAd) {
        isFirstShowBannerAd = firstShowBannerAd;
    }

    /**
     * Starts true; this class only stores the flag for callers.
     */
    private boolean isFirstShowBannerAd = true;

    private AdsHelper() {


    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread safe.
     */
    private static class AdsHelperHolder {
        public static final AdsHelper instance = new AdsHelper();
    }

    public static AdsHelper getInstance() {
        return AdsHelperHolder.instance;
    }

    public void removeBanner() {
        if (BannerAds.getInstance() != null) {
            BannerAds.getInstance().remove();
        }
    }

    /**
     * The listener is attached only when both it and the banner instance are non-null. Any
     * exception is logged instead of thrown.
     */
    public void showBanner(Context context, AdsListener adsListener) {
        try {
            if (adsListener != null) {
                BannerAds bannerAds = BannerAds.getInstance(context);
                if (bannerAds != null) {
                    bannerAds.setAdsListener(adsListener);
                }
            }
            AdsManager.getInstance(context).showAd(AdType.AdTypeBannerAds.getValue());
        } catch (Exception e) {
            LogUtil.logI("showbanner:" + e.getMessage());
        }
    }

    /**
     * 根据posotion返回广告的个数
     */
    public int getAdNumber(int position) {
        int adPerRowNumber = getAdPerRowNumber();
        int number = position / adPerRowNumber;
        // With n = 4, position 8 gives 8 / 4 = 2, and since 8 % 4 == 0 the result drops to 1;
        // position 9 gives 2, and position 0 gives 0.
        return position > 0 && position % adPerRowNumber == 0 ? --number : number;
    }

    /**
     * 检测是否为写入广告的行
     */
    public boolean checkIsAdRow(int position) {
        return (position + 1) % (getAdPerRowNumber() + 1) == 0;
    }

    /**
     * 每隔多少行显示一个广告
     */
    public int getAdPerRowNumber() {
        return TICKApplication.getInstance().getResources().getInteger(R.integer.rect_ads_span_rows);
    }

    /**
     * 根据position获取在这个position之前广告占用的个数
     */
    public int getAdNumberBeforePosition(int position) {
        // Counts an ad at position itself; with n = 4, position 3 gives 0, 4 gives 1 and 9 gives
        // 2.
        return (position + 1) / (getAdPerRowNumber() + 1);
    }

    /**
     * 根据position获取去掉广告占用个数后的数据位置
     */
    public int getRealDataIndex(int position) {
        // With n = 4, position 5 maps to 5 - 1 = 4. An ad position maps to the data item just
        // before it, for example 4 maps to 3.
        return position - getAdNumberBeforePosition(position);
    }

    public boolean showInterstitialAd(Context context) {
        return AdsManager.getInstance(context).showAd(AdType.AdTypeInterstitialAds.getValue());
    }
}
