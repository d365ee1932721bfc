/*
 * Builds and drives the app's settings screen: a vertical RecyclerView whose rows come from an
 * Epoxy controller that is rebuilt from a few fields of the fragment whenever they change.
 * Clicking a row starts an activity (upload, web pages, share chooser, contact), opens a dialog
 * that is created on first use (rate, clear cache, notification), or toggles the notification
 * flag, and most clicks also report an analytics type through the view model. The view model
 * pushes the system-notification state, the app-notification state and a cache-size string back
 * through LiveData observers in subscribeUi. Each observer updates a field and may request a
 * rebuild. initData must create the controller before loadData attaches it and before any observer
 * fires.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingBottomModel_;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingMenuTitleModel_;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingShareModel;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingShareModel_;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingSwitchModel;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingSwitchModel_;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingTitleArrowModel;
import com.nortenix.android_girlywallpapers.epoxy_model.SettingTitleArrowModel_;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.UploadImageActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.WebViewActivity;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.SettingViewModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.DialogHelper;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.SettingUtil;
import com.nortenix.android_girlywallpapers.utils.ShareUtil;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;

public class SettingFragment extends ScrollControllerFragment<SettingViewModel> implements MainActivity.RefreshDataInterface {
    /**
     * Created on first use by showClearCacheDialog and reused afterwards, so its confirm listener
     * is the one bound when it was created.
     */
    private Dialog mClearCacheDialog;
    private RecyclerView mContent;
    private SettingController settingController;

    /**
     * System-level notification state as last reported by the view model; the switch row shows on
     * only when this and isAppNotificationOpen are both true.
     */
    private boolean isSysNotificationOpen = true;
    private boolean isAppNotificationOpen = true;
    /**
     * Set when the user leaves for the system settings through the notification dialog. The
     * app-notification observer then uses it once to turn the in-app flag back on, and the system
     * observer clears it if notifications are still off.
     */
    private boolean isPressNotificationSetting = false;
    private Dialog mNotificationDialog;
    private Dialog mRateUsDialog;
        /**
         * Time of the last click on the share-app row, or 0 before any click; used to drop clicks
         * that come within 1000 ms of the previous one.
         */
        private long mLastClickItemTime = 0;

    /**
     * Cache size text shown on the clear-cache row; null until the view model first reports one.
     */
    private String mCacheString;

    /**
     * The dialog is built once, but a broadcast with a fixed action is sent on every call, before
     * the dialog is shown.
     */
    private void showRateUsDialog() {
        if (mRateUsDialog == null) {
            mRateUsDialog = DialogHelper.createRateDialog(getContext());
        }

        Intent intent = new Intent("com.android.porting.common.rateus");
        getActivity().sendBroadcast(intent);

        mRateUsDialog.show();
    }

    /**
     * Only reached from controllerNotification on API 23+ when system notifications are off. The
     * positive listener sets isPressNotificationSetting, so the next false app-notification update
     * is turned into true by the observer.
     */
    private void showNotificationDialog() {
        if (mNotificationDialog == null) {
            mNotificationDialog = DialogHelper.createNotificationDialog(getContext(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //go to screen setting
                    isPressNotificationSetting = true;
                    SettingUtil.go2SetNotification(getContext());
                }
            });
        }
        mNotificationDialog.show();
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * Confirming asks the view model to clear the cache; the row text changes only when
     * mCacheValue later emits a different string.
     */
    private void showClearCacheDialog() {
        if (mClearCacheDialog == null) {
            mClearCacheDialog = DialogHelper.createClearDataConfirmDialog(getContext(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mViewModel.clearCache();
                        }
                    });
        }
        mClearCacheDialog.show();
    }

    public void initView(View view) {
        setMAX_DISTANCE(1);
        setSlideDistanceAtTime(5);

        mContent = view.findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mContent.setLayoutManager(manager);

        // Each vertical scroll delta is passed to the base class's onRecyclerViewScrolled after
        // the endless-scroll listener has handled it.
        mContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                onRecyclerViewScrolled(dy);
            }
        });
        // Tells RecyclerView that adapter changes do not change its own size.
        mContent.setHasFixedSize(true);

    }

    /**
     * Must run before loadData and before any LiveData observer fires, since both dereference
     * settingController.
     */
    public void initData() {
        settingController = new SettingController();
    }

    @Override
    public void loadData() {
        // Attaches the Epoxy adapter and builds the first rows from the current fields, defaults
        // included, then calls the view model's onResume, the same call refreshData makes.
        mContent.setAdapter(settingController.getAdapter());
        settingController.requestModelBuild();

        mViewModel.onResume();

    }

    @Override
    protected Class<SettingViewModel> providerViewModel() {
        return SettingViewModel.class;
    }

    /**
     * Called through MainActivity.RefreshDataInterface; it only re-asks the view model and relies
     * on the observers to rebuild rows.
     */
    @Override
    public void refreshData() {
        mViewModel.onResume();
        LogUtil.logI("SettingFragment refreshData");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Rows are rebuilt entirely from the fragment's fields on each requestModelBuild. Epoxy
     * matches old and new rows by their string ids, so each id must stay unique and stable across
     * builds.
     */
    private class SettingController extends EpoxyController {

        @Override
        protected void buildModels() {
            new SettingShareModel_()
                    .id("share")
                    .shareListener(new OnModelClickListener<SettingShareModel_, SettingShareModel.SettingShareHolder>() {
                        @Override
                        public void onClick(SettingShareModel_ model, SettingShareModel.SettingShareHolder parentView,
                                            View clickedView, int position) {
                            goUploadImage();
                        }
                    })
                    .addTo(this);

            new SettingMenuTitleModel_()
                    .id("application")
                    .title(getString(R.string.application))
                    .addTo(this);

            // Shows on only when both notification flags are true, so with system notifications
            // off it reads off even if the in-app flag is on.
            new SettingSwitchModel_()
                    .id("switch")
                    .hasOpen(isSysNotificationOpen && isAppNotificationOpen)
                    .switchListener(new OnModelClickListener<SettingSwitchModel_, SettingSwitchModel.SettingSwitchHolder>() {
                        @Override
                        public void onClick(SettingSwitchModel_ model, SettingSwitchModel.SettingSwitchHolder parentView,
                                            View clickedView, int position) {
                            controllerNotification();
                        }
                    })
                    .addTo(this);

            // The right text is mCacheString, which may be null before the first cache report.
            new SettingTitleArrowModel_()
                    .id("cache")
                    .title(getString(R.string.main_activity_menu_clear_cache))
                    .rightText(mCacheString)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            clearData();
                        }
                    })
                    .addTo(this);

            new SettingMenuTitleModel_()
                    .id("title_like_this_app")
                    .title(getString(R.string.title_like_this_app))
                    .addTo(this);

            new SettingTitleArrowModel_()
                    .id("rate us")
                    .title(getString(R.string.main_activity_menu_rate_us))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            rageUs();
                        }
                    })
                    .addTo(this);

            new SettingTitleArrowModel_()
                    .id("title_share_app")
                    .title(getString(R.string.title_share_app))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            // The first click always shares. A later click shares only if more
                            // than 1000 ms have passed since the last recorded click. Otherwise
                            // the click is dropped, but the timestamp still moves. So with clicks
                            // at 0, 600 and 1200 ms, only the first shares: each later click is
                            // within 1000 ms of the one before it.
                            if (mLastClickItemTime == 0) {
                                mLastClickItemTime = System.currentTimeMillis();
                                shareApp();
                            } else {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - mLastClickItemTime > 1000) {
                                    mLastClickItemTime = currentTimeMillis;
                                    shareApp();
                                } else {
                                    mLastClickItemTime = currentTimeMillis;
                                }
                            }


                        }
                    })
                    .addTo(this);

            new SettingMenuTitleModel_()
                    .id("help")
                    .title(getString(R.string.title_help))
                    .addTo(this);

            new SettingTitleArrowModel_()
                    .id("contact us")
                    .title(getString(R.string.main_activity_menu_contact_us))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            contactUs();
                        }
                    })
                    .addTo(this);

            new SettingMenuTitleModel_()
                    .id("title_legal")
                    .title(getString(R.string.title_legal))
                    .addTo(this);

            new SettingTitleArrowModel_()
                    .id("title_legal_disclaimer")
                    .title(getString(R.string.title_legal_disclaimer))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            legalDisclaimer();
                        }
                    })
                    .addTo(this);

            new SettingTitleArrowModel_()
                    .id("menu_terms_of_user")
                    .title(getString(R.string.menu_terms_of_user))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            termsOfUs();
                        }
                    })
                    .addTo(this);

            new SettingTitleArrowModel_()
                    .id("main_activity_menu_disclaimer")
                    .title(getString(R.string.main_activity_menu_disclaimer))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            goPrivacyPolicy();
                        }
                    })
                    .addTo(this);


            new SettingTitleArrowModel_()
                    .id("menu_dmca")
                    .title(getString(R.string.menu_dmca))
                    .rightText(null)
                    .arrowListener(new OnModelClickListener<SettingTitleArrowModel_, SettingTitleArrowModel.SettingTitleArrowHolder>() {
                        @Override
                        public void onClick(SettingTitleArrowModel_ model, SettingTitleArrowModel.SettingTitleArrowHolder parentView,
                                            View clickedView, int position) {
                            geDmca();
                        }
                    })
                    .addTo(this);

            // Footer row with no listener.
            new SettingBottomModel_().id("bottom").addTo(this);
        }
    }

    /**
     * On API 23 and up, if the system reports notifications off, the switch only opens the dialog
     * that links to the system settings. Otherwise it flips the in-app flag, saves it through the
     * view model and rebuilds. Below API 23 the system flag is not checked before toggling.
     * Example on API 23+: with system on and app on, a tap makes the app flag false and the switch
     * shows off; with system off, a tap leaves both flags unchanged.
     */
    private void controllerNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isSysNotificationOpen) {
                showNotificationDialog();
            } else {
                isAppNotificationOpen = !isAppNotificationOpen;
                mViewModel.setAppNotificationState(isAppNotificationOpen);
                settingController.requestModelBuild();
            }
        } else {
            isAppNotificationOpen = !isAppNotificationOpen;
            settingController.requestModelBuild();
            mViewModel.setAppNotificationState(isAppNotificationOpen);
        }
    }

    private void geDmca() {
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_DMCA);
        goWebView(Constant.SETTINGS_TYPE_DMCA);
    }

    private void goPrivacyPolicy() {
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_PRIVACY_POLICY);
        goWebView(Constant.SETTINGS_TYPE_PRIVACY_POLICY);
    }

    private void termsOfUs() {
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_TERM_OF_USE);
        goWebView(Constant.SETTINGS_TYPE_TERM_OF_USE);
    }

    private void legalDisclaimer() {
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_LEGAL_DISCLAIMER);
        goWebView(Constant.SETTINGS_TYPE_LEGAL_DISCLAIMER);
    }

    /**
     * Every legal page goes through here; the page key is the same Constant settings type that was
     * sent to analytics just before.
     */
    private void goWebView(String page) {
        startActivity(WebViewActivity.getIntent(getContext(), page));
    }

    /**
     * Logs an analytics type and a Firebase message key, then hands off to ShareUtil for the
     * contact action.
     */
    private void contactUs() {
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_CONTACT_US);
        mViewModel.fireBaseMessage(Constant.SETTINGS_CONTACT_US, null);

        ShareUtil.getInstance().share2ContactUs(getContext());
    }

    /**
     * Shares a plain-text store link, Constant.GP_APP_URL followed by the package name, through a
     * system chooser titled with share_with.
     */
    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
                Constant.GP_APP_URL + getActivity().getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_with)));
    }

    /**
     * Shows the dialog first, then logs the rate analytics type.
     */
    private void rageUs() {
        showRateUsDialog();
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_RATE_US);
    }

    private void goUploadImage() {
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_UPLOAD_IMAGE);
        startActivity(new Intent(getContext(), UploadImageActivity.class));
    }

    private void clearData() {
        showClearCacheDialog();
        mViewModel.setItemActionAnalystic(Constant.SETTINGS_TYPE_CLEAR_CACHE_DATA);
    }

    @Override
    protected void subscribeUi() {
        super.subscribeUi();
        // When system notifications are reported off, any pending return from the settings screen
        // is forgotten and the switch is redrawn off. When they are reported on, the field changes
        // but this observer requests no rebuild.
        mViewModel.isSysNotificationOpen.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isOpen) {
                isSysNotificationOpen = isOpen;
                if (!isSysNotificationOpen) {
                    isPressNotificationSetting = false;
                    settingController.requestModelBuild();
                }
            }
        });

        // On API 23+, if the app flag arrives false while isPressNotificationSetting is set, the
        // flag is forced to true and saved. Coming back from the system settings through the
        // dialog therefore turns the in-app switch on. Example: press flag true and an update of
        // false give app flag true, press flag false, and the view model is told true. A rebuild
        // follows in every case.
        mViewModel.isAppNotificationOpen.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isOpen) {
                isAppNotificationOpen = isOpen;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!isAppNotificationOpen && isPressNotificationSetting) {
                        isPressNotificationSetting = false;
                        isAppNotificationOpen = true;
                        mViewModel.setAppNotificationState(isAppNotificationOpen);
                    }
                }
                settingController.requestModelBuild();
            }
        });

        mViewModel.mCacheValue.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String cacheValue) {
                // Rebuilds only when the text differs or none is stored yet, so repeated identical
                // reports do not redraw the list.
                if (mCacheString == null || !mCacheString.equals(cacheValue)) {
                    mCacheString = cacheValue;
                    settingController.requestModelBuild();
                }
            }
        });
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_epoxy_setting;
    }

}
