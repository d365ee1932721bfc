package com.nortenix.android_girlywallpapers.mvvm.view.activity;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.common.android.ads.BannerAds;
import com.common.android.ads.RectAds;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;
import com.nortenix.android_girlywallpapers.utils.AdsHelper;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;

/**
 * Base activity that reads its bundle, sets the providerLayoutId() layout, looks up its views,
 * creates the providerViewModel() ViewModel scoped to this activity and subscribes to it, then
 * runs initData(), all in onCreate and in that order. The two ad flags decide whether the banner
 * and the rect ads are set up here and the banner removed when the activity goes.
 */
public abstract class AdsActivity<V extends BaseViewModel> extends AppCompatActivity {
    protected V mViewModel;
    private Dialog mPermissionDialog;

    /**
     * get activity's layoutId
     */
    @LayoutRes
    abstract public int providerLayoutId();

    /**
     * ViewModel class to create for this activity
     */
    abstract protected Class<V> providerViewModel();

    /**
     * The dialog shown when a permission is refused, made once by getPermissionDialog.
     */
    abstract public Dialog providerPermissionDialog();

    abstract protected void initView();

    boolean isShowBannerAds() {
        return false;
    }

    boolean isShowRectAds() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
        setContentView(providerLayoutId());
        initView();
        prepareViewModel();
        initAds();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (isShowBannerAds()) {
            AdsHelper.getInstance().removeBanner();
        }
        super.onDestroy();
    }

    private void initAds() {
        if (isShowBannerAds()) {
            BannerAds.getInstance(this);
        }
        if (isShowRectAds()) {
            RectAds.getInstance(this);
        }
    }

    /**
     * Create the ViewModel and subscribe the UI to it
     */
    private void prepareViewModel() {
        if (providerViewModel() != null) {
            mViewModel = ViewModelProviders.of(this).get(providerViewModel());
        }
        subscribeUi();
    }

    public void getBundleData() {
    }

    public void initData() {
    }

    /**
     * Overrides must call super, or the toast observers are not registered. Observers are bound to
     * this activity's lifecycle.
     */
    @CallSuper
    protected void subscribeUi() {
        if (mViewModel != null) {
            mViewModel.getToastMsg().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String msg) {
                    // Null or empty messages show no toast.
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.showCenterToastShort(AdsActivity.this, msg);
                    }
                }
            });

            mViewModel.getToastId().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer resId) {
                    if (resId != null) {
                        ToastUtil.showCenterToastShort(AdsActivity.this, resId);
                    }
                }
            });

            mViewModel.getmToastCenterShortId().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer resId) {
                    if (resId != null) {
                        ToastUtil.showCenterToastShort(AdsActivity.this, resId);
                    }
                }
            });
        }
    }

    public Dialog getPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = providerPermissionDialog();
        }
        return mPermissionDialog;
    }

    /**
     * Opens this app's details screen in the system settings, where its permissions are granted.
     */
    public void gotoStorageSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Full screen: status and navigation bars hidden, shown again by a swipe from the edge. The
     * window flag FLAG_FULLSCREEN is left as it is.
     */
    protected void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
