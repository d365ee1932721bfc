/*
 * Adds a shared connection-error panel and retry handling to list fragments built on
 * ScrollControllerFragment. The retry button reloads data when the view model reports a
 * connection. Otherwise countNetworkError counts repeated failed taps, showing a toast for each
 * one and the activity's connection-error dialog once the count passes a limit. The
 * scroll-settling flag is set from outside and stops taps from counting while a list is still
 * settling.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment.dialog;

import android.app.Dialog;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.ScrollControllerFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;

public abstract class NetWorkStateFragment<V extends BaseViewModel> extends ScrollControllerFragment<V> {

    private int mClickCountNoConnection = 0;

    private View mConnectionErrorView;
    private Button mTryAgainBtn;
    private boolean scroll_state_settling=false;

    public void setScroll_state_settling(boolean scroll_state_settling) {
        this.scroll_state_settling = scroll_state_settling;
    }

    protected Dialog getConnectionDialog() {
        if (null != mMainActivity)
            return mMainActivity.getConnectionErrorDialog();
        return null;
    }

    /**
     * Subclasses that override initView must call this so the error panel and retry button are
     * found and wired.
     */
    @CallSuper
    @Override
    public void initView(View view) {
        mConnectionErrorView = view.findViewById(R.id.include_connection_error);
        mTryAgainBtn =  view.findViewById(R.id.btn_try_again);
        mTryAgainBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mViewModel.hasConnection()) {
                    loadData();
                } else {
                    countNetworkError();
                }
            }
        });
    }

    protected void countNetworkError() {
        // The count only grows while the dialog is hidden and no settle is under way; if either
        // condition fails, the count resets to zero. With a limit of N, the N+1th counted failure
        // shows the dialog and restarts the count, and each earlier failure shows a toast.
        if (!getConnectionDialog().isShowing() && !scroll_state_settling) {
            mClickCountNoConnection++;
        } else {
            mClickCountNoConnection = 0;
        }
        LogUtil.logI("mClickCountNoConnection:"+mClickCountNoConnection);
        if (mClickCountNoConnection > Constant.MAX_SHOW_NETWORK_ERROR) {
            mClickCountNoConnection = 0;
            getConnectionDialog().show();
        } else if (!getConnectionDialog().isShowing()) {
            showNetworkToast();
        }
    }



    private void showNetworkToast() {
        ToastUtil.showCenterToastShort(getContext(), R.string.check_network);
    }

    public void setConnectionErrorVisibility(int visibility) {
        if (mConnectionErrorView != null){
            mConnectionErrorView.setVisibility(visibility);
        }
    }

}
