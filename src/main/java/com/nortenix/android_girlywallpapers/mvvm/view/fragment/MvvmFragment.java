/*
 * Base fragment that inflates a layout chosen by the subclass, gets a ViewModel of a
 * subclass-chosen class through ViewModelProviders, and shows the toasts that ViewModel posts. The
 * lifecycle drives a fixed order. onCreate calls getBundleData, and onCreateView inflates the
 * layout and calls prepareTransitions. onViewCreated passes the view to initView, and
 * onActivityCreated creates the ViewModel, subscribes the UI, runs initData and may trigger
 * loadData. loadData is lazy: it runs at most once per instance, only after onActivityCreated and
 * while the fragment is visible, started either there or from setUserVisibleHint.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortenix.android_girlywallpapers.mvvm.arguments.ImageViewActivityArgs;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;

public abstract class MvvmFragment<V extends BaseViewModel> extends Fragment {
    /**
     * isViewInit turns true only in onActivityCreated, after the ViewModel exists and initData has
     * run; preLoadData refuses to load before that.
     */
    private Boolean isViewInit = false;
    private Boolean isUiVisible = false;
    /**
     * Latched to true just before the first loadData call and never reset here, so loadData runs
     * at most once per fragment instance.
     */
    private Boolean hasLoadData = false;
    protected View mRootView;
    protected V mViewModel;

    public Boolean getHasLoadData() {
        return hasLoadData;
    }

    /**
     * get fragment's layoutId
     */
    @LayoutRes
    abstract public int providerLayoutId();

    /**
     * ViewModel class to create for this fragment
     */
    abstract protected Class<V> providerViewModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(providerLayoutId(), container, false);
        prepareTransitions();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
    }

    /**
     * Create the ViewModel and subscribe the UI to it
     */
    private void prepareViewModel() {
        // initViewModel must run first because subscribeUi reads mViewModel; if providerViewModel
        // returns null, mViewModel stays null and the base subscribeUi registers nothing.
        initViewModel();
        subscribeUi();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible is acted on. A true hint that arrives before
        // onActivityCreated is ignored by preLoadData, and onActivityCreated checks
        // getUserVisibleHint again.
        if (isVisibleToUser) {
            isUiVisible = isVisibleToUser;
            preLoadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareViewModel();
        // Set before initData and preLoadData so that the isViewInit check in preLoadData can pass
        // on this call.
        isViewInit = true;
        initData();
        if (getUserVisibleHint()) preLoadData();

    }

    public void getBundleData() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void prepareTransitions() {
    }

    /**
     * get the fragment's ViewModel, creating it if it does not exist yet
     */
    public V getViewModel() {
        // Only creates it: onActivityCreated subscribes the UI once, and ViewModelProviders gives
        // it this same stored instance.
        if (mViewModel == null) {
            initViewModel();
        }
        return mViewModel;
    }

    /**
     * Determine whether to add viewModel to the Fragment's lifecycleObserver
     */
    public boolean isAddLifecycleObserverToFragment() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors initViewModel, which adds the ViewModel as an observer only when this method
        // returns true.
        if (isAddLifecycleObserverToFragment()) {
            getLifecycle().removeObserver(mViewModel);
        }
    }

    private void preLoadData() {
        // isVisible() also requires the fragment to be added, not hidden and its view attached, so
        // a visible hint alone is not enough to load.
        if (isViewInit && isVisible() && !hasLoadData) {
            // The flag is set before loadData so that a nested call from loadData cannot start a
            // second load.
            hasLoadData = true;
            loadData();
        }
    }

    abstract public void initView(View view);

    /**
     * Create & associated viewModel
     */
    private void initViewModel() {
        if (providerViewModel() != null) {
            // Scoped to this fragment, so later calls, including those from getViewModel, return
            // the same stored instance.
            mViewModel = ViewModelProviders.of(this).get(providerViewModel());
            if (mViewModel != null && isAddLifecycleObserverToFragment()) {
                getLifecycle().addObserver(mViewModel);
            }
        }
    }

    @CallSuper
    protected void subscribeUi() {
        if (mViewModel != null) {
            // Bound to this fragment's lifecycle, so messages arrive only while it is started and
            // the observer is removed on destroy; null or empty texts are skipped.
            mViewModel.getToastMsg().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String msg) {
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.showCenterToastShort(getContext(), msg);
                    }
                }
            });

            mViewModel.getToastId().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer resId) {
                    // The resource id is handed to ToastUtil unchecked, including null.
                    ToastUtil.showCenterToastShort(getContext(), resId);
                }
            });
        }
    }

    /**
     * Start the given activity
     *
     * @param clazz   destination Activity class
     * @param bundle  carry parameters
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The activity is started through the context rather than Fragment.startActivity; extras
        // are added only for a non-null bundle.
        getContext().startActivity(intent);
    }

    public void goImageViewActivity(int imageType, int position, String featuredName, String colorHexString){
        new ImageViewActivityArgs(imageType, position, featuredName, colorHexString)
            .launch(getContext());
    }

    /**
     * Gets the current system time
     *
     * @return the current time in milliseconds
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
