/*
 * Shows the liked images in a grid from LikeViewModel, with an empty view when there are none.
 * loadData and refreshData both call getLikedImages, and the observer in subscribeUi either hands
 * the list to LikedController or shows the empty view, the bottom navigation and search bar flag
 * 0. Tapping an image opens the viewer at that position and may show a large ad. Tapping remove
 * shows a toast and reloads the list.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.adapters.LikedController;
import com.nortenix.android_girlywallpapers.epoxy_model.LikedImageModel;
import com.nortenix.android_girlywallpapers.epoxy_model.LikedImageModel_;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.LikeViewModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.DisplayUtil;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;
import com.nortenix.android_girlywallpapers.widget.ItemDecoration.GridDividerItemDecoration;

import java.util.List;

/**
 * 喜欢页面
 */
public class LikedFragment extends ScrollControllerFragment<LikeViewModel> implements MainActivity.RefreshDataInterface {
    private LikedController likedController;
    private RecyclerView mRecyclerView;
    private View mEmptyView;

    public static LikedFragment newInstance() {
        return new LikedFragment();
    }
    @Override
    public void initView(View view) {
        // Both scroll-behaviour settings come from ScrollControllerFragment and are set before the
        // list is built.
        setMAX_DISTANCE(10);
        setSlideDistanceAtTime(10);
        mEmptyView =view.findViewById(R.id.include_empty);

        mRecyclerView = view.findViewById(R.id.rv);
        GridLayoutManager manager=new GridLayoutManager(getContext(),Constant.COLUMNS_IMAGES);
        mRecyclerView.setLayoutManager(manager);
        // The listener only forwards scroll deltas to onRecyclerViewScrolled; onLoadMore is not
        // overridden here.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRecyclerViewScrolled(dy);
            }
        });
    }

    /**
     * Time of the last item tap; 0 means no tap yet, so the first tap always opens the viewer.
     */
    private long mLastClickItemTime=0;


    @Override
    public void initData() {
        // The first listener handles opening an image and the second handles removing a like.
        likedController = new LikedController(new OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder>() {
            @Override
            public void onClick(LikedImageModel_ model, LikedImageModel.LikedImageHolder parentView, View clickedView, int position) {
                // 600ms内的重复点击不打开大图
                if(mLastClickItemTime==0){
                    mLastClickItemTime=System.currentTimeMillis();
                    // The viewer gets the liked type and the grid position, with no featured name
                    // or colour value.
                    goImageViewActivity(Constant.IMAGE_TYPE_LIKED, position, null, null);
                    tryShowBigAds();
                }else {
                    long temp=System.currentTimeMillis();
                    // As in the hot list, every tap resets the timestamp, so taps kept under 600
                    // ms apart never open the viewer after the first. The liked type is passed with
                    // the clicked position.
                    if(temp-mLastClickItemTime>600){
                        mLastClickItemTime=temp;
                        goImageViewActivity(Constant.IMAGE_TYPE_LIKED, position, null, null);
                        tryShowBigAds();
                    }else {
                        mLastClickItemTime=temp;
                    }
                }
            }
        }, new OnModelClickListener<LikedImageModel_, LikedImageModel.LikedImageHolder>() {
            @Override
            public void onClick(LikedImageModel_ model, LikedImageModel.LikedImageHolder parentView, View clickedView, int position) {
                ToastUtil.showCenterToastShort(getContext(), R.string.image_activity_remove_like);
                // Reloads the list so that the grid or the empty view matches what is still liked.
                refreshData();
            }
        });
        // A second GridLayoutManager replaces the one set in initView, before the divider and the
        // adapter are attached.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Constant.COLUMNS_IMAGES));
        //条目装饰
        GridDividerItemDecoration gridDividerItemDecoration=new GridDividerItemDecoration(DisplayUtil.dp2Px(getContext(),2),getResources().getColor(android.R.color.white));
        mRecyclerView.addItemDecoration(gridDividerItemDecoration);
        mRecyclerView.setAdapter(likedController.getAdapter());
    }

    @Override
    public void onDestroy() {
        LogUtil.logI("liked fragment ondestory");
        super.onDestroy();
    }

    @Override
    protected Class<LikeViewModel> providerViewModel() {
        return LikeViewModel.class;
    }

    @Override
    protected void subscribeUi() {
        super.subscribeUi();
        mViewModel.getImages().observe(this, new Observer<List<Image>>() {
            @Override
            public void onChanged(@Nullable List<Image> images) {
                if (images != null&&!images.isEmpty()) {
                    // The scroll behaviour is sized only when the main activity reports the liked
                    // page as current.
                    if(getMainActivity()!=null&&getMainActivity().getCurrentPage()==Constant.TAB_LIKED){
                        setScrollType(images.size());
                    }
                    setData(images);

                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else {
                    // A null or empty list hides the grid and shows the empty view.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    showBottomNavigationView();
                    if(getMainActivity()!=null){
                        getMainActivity().setSearchBarFlag(0);
                    }

                }
            }
        });
    }

    @Override
    public void refreshData() {
        // Reloads only after the first load has run, unlike loadData, which always calls
        // getLikedImages.
        if (getHasLoadData()) {
            mViewModel.getLikedImages();
        }
    }

    @Override
    public void loadData() {
        mViewModel.getLikedImages();
    }

    public void setData(List<Image> images) {
        likedController.setImages(images);
    }


    @Override
    public int providerLayoutId() {
        return R.layout.fragment_liked;
    }


}
