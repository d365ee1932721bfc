package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;

/**
 * Loads the progress bar layout and keeps a reference to the bar; providerViewModel returns null,
 * so no view model class is given.
 */
public class LoadMoreFragment extends MvvmFragment<BaseViewModel> {
    private ProgressBar mProgressBar;

    public static LoadMoreFragment newInstance(){
        return new LoadMoreFragment();
    }
    @Override
    public void initView(View view) {
        mProgressBar=view.findViewById(R.id.progressBar);
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_load_more;
    }

    @Override
    protected Class<BaseViewModel> providerViewModel() {
        return null;
    }
}
