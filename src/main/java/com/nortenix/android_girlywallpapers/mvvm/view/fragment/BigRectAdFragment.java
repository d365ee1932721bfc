/*
 * Shows a rectangular ad from the shared RectAds instance inside this fragment's layout.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.common.android.ads.RectAds;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;

public class BigRectAdFragment extends MvvmFragment<BaseViewModel> {

    private LinearLayout mAdLayout;

    public static BigRectAdFragment newInstance() {
        // Takes no arguments, so there is no state to restore.
        return new BigRectAdFragment();
    }

    @Override
    protected Class<BaseViewModel> providerViewModel() {
        return null;
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_big_ad;
    }

    @Override
    public void initView(View view) {
        mAdLayout = view.findViewById(R.id.layout_ad);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // step-1: 获取 BigRectAd 对象
        RectAds bigRectAd = RectAds.getInstance(getContext());
        // The ad is shown only when both the RectAds instance and the container exist. Otherwise
        // the layout stays empty.
        if (bigRectAd != null && mAdLayout != null) {
            // step-2: 显示 BigRectAd
            bigRectAd.showAdIn(1, 1, mAdLayout);
        }
    }
}
