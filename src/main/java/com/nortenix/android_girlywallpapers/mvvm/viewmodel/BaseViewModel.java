/*
 * Holds the state that screens share: the paging position and a load-more flag, LiveData channels
 * the view observes for toasts and permission results, and helpers for analytics events and the
 * connectivity check. Subclasses move mCurrentPage and canLoadMore as pages arrive. They post to
 * the toast channels rather than touching views themselves.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.PermissionsHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BaseViewModel extends ViewModel implements LifecycleObserver {
    /**
     * A returned batch is compared against this page size to decide whether more pages exist.
     */
    private final int mPageSize = Constant.DEFAUT_PAGE_SIZE;
    /**
     * Pages count from 1, and resetPage restores this starting value.
     */
    private int mCurrentPage = 1;
    private boolean canLoadMore = true;

    public void setmCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public void resetPage(){
        mCurrentPage=1;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * LiveData.setValue must be called on the main thread, so the setters below are for
     * main-thread callers only.
     */
    private MutableLiveData<Integer> mToastId = new MutableLiveData<>();
    private MutableLiveData<String> mToastMsg = new MutableLiveData<>();
    private MutableLiveData<Integer> mToastCenterShortId = new MutableLiveData<>();
    private MutableLiveData<Boolean> permissionsAllow = new MutableLiveData<>();


    public MutableLiveData<Boolean> getPermissionsAllow() {
        return permissionsAllow;
    }

    public MutableLiveData<Integer> getmToastCenterShortId() {
        return mToastCenterShortId;
    }

    public void setmToastCenterShortId(@StringRes int id) {
        mToastCenterShortId.setValue(id);
    }

    public MutableLiveData<String> getToastMsg() {
        return mToastMsg;
    }

    public MutableLiveData<Integer> getToastId() {
        return mToastId;
    }

    public void setToastMsgId(@StringRes int id) {
        mToastId.setValue(id);
    }

    public void setToastMsg(String msg) {
        mToastMsg.setValue(msg);
    }

    /**
     * Builds a bundle carrying the tapped setting type on a new thread and passes it to
     * fireBaseMessage. It then logs on the main thread once the emission arrives. The subscription
     * is not kept, so it cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void setItemActionAnalystic(String type) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Skips the work if the subscriber has already been disposed before the new thread
                // runs.
                if (!e.isDisposed()) {
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("settings_type", type);
                    fireBaseMessage("select_settings", bundle);
                    e.onNext(true);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                LogUtil.logI("firebase", "send event:" + type);
            }
        });

    }

    /**
     * fireBase
     */
    public void fireBaseMessage(String eventName, Bundle bundle) {
        // Runs the send on a one-off worker from a fresh new-thread scheduler. The task disposes
        // the worker itself once the event is handed over, so each call uses and then releases its
        // own thread.
        Scheduler scheduler = Schedulers.newThread();
        final Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(new Runnable() {
            public void run() {
                AnalyticsCenter.getInstace().sendEvent2Firebase(eventName, bundle);
                worker.dispose();
            }
        });
    }

    /**
     * The permission result is forwarded into permissionsAllow for the view to observe.
     */
    public void requestPermissions(Activity activity) {
        PermissionsHelper.requestPermissions(activity, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                permissionsAllow.setValue(aBoolean);
            }
        });
    }

    /**
     * 网络连接判断
     */
    public boolean hasConnection() {
        // A device with no active network gives a null NetworkInfo, and one that is still
        // connecting reports not connected; both count as offline.
        ConnectivityManager cm = (ConnectivityManager) TICKApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            return false;
        }
        return true;
    }

    public int getmPageSize() {
        return mPageSize;
    }
}
