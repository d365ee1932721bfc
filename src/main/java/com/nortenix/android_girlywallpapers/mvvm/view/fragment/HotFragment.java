/*
 * Shows one image list as rows of three, filled from the per-type cache in ImageRepository and
 * fetched page by page through HotViewModel. initView builds the list, the refresh spinner and the
 * back-to-top button; initData attaches the controller; loadData asks for the first page. The
 * observers set up in subscribeUi rebuild every row from the whole cache whenever a page arrives.
 * Scrolling near the end calls onLoadMore, which works out the next page from the cache size, and
 * isLoadingMore blocks a second request until a result or an error comes back.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.adapters.HotTypeController;
import com.nortenix.android_girlywallpapers.epoxy_model.HotImageModel;
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.dialog.NetWorkStateFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.HotViewModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.DisplayUtil;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;
import com.nortenix.android_girlywallpapers.widget.GlideApp;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;
import com.nortenix.android_girlywallpapers.widget.ItemDecoration.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 热门页面
 */
public class HotFragment extends NetWorkStateFragment<HotViewModel> implements MainActivity.RefreshDataInterface{
    /**
     * Holds the rows for the adapter; it stays null until initData runs, which is why
     * refreshDataWith checks it.
     */
    private HotTypeController mHotController;//控制类
    private LinearLayoutManager mLinearLayoutManager;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;//滚动监听
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mEmptyTextView;//空数据展示view
    /**
     * The list type read from the arguments; it selects the cache slot and is sent with every
     * request.
     */
    private int mType;
    /**
     * The colour and featured values are passed unchanged to each request and to the full-image
     * viewer.
     */
    private String mColorHexString;
    private String mFeaturedName;
    private FloatingActionButton mFloatingActionButton;//悬浮按钮

    //图片预加载
    private RecyclerViewPreloader<Image> preLoader;
    /**
     * Used both as the preloader's item count and as the window size in getPreloadItems.
     */
    private int max_preload_num=30;

    /**
     * Set when a next-page request starts and cleared by either the images or the error observer,
     * so only one page is requested at a time.
     */
    private boolean isLoadingMore=false;

    @Override
    public void refreshData() {
        // Does nothing until the first load has run, so a refresh cannot build rows before there
        // is data.
        if (getHasLoadData()) {
            refreshDataWith(false);
        }
    }
    private void refreshDataWith(boolean isAddData){
        if(mHotController==null){
            LogUtil.logI("tz","hotfragment--refresh mHotController == null");
            return;
        }
        // Rebuilds all rows from the cache for this type; an empty or null cache leaves the
        // current rows as they are.
        List<Image> images=ImageRepository.getInstance().getCacheData(mType);
        if(images!=null&&!images.isEmpty()){
            ArrayList<HotRowData> list=createRowData(images);
            mHotController.setImages(list,isAddData);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 获取fragment实例
     * @param type
     * @return
     */
    public static HotFragment newInstance(int type){
        Bundle bundle=new Bundle();
        bundle.putInt(Constant.FRAGMENT_TYPE,type);
        return newInstance(bundle);
    }
    /**
     * Both factories end here, so a type passed as an int ends up in the arguments that
     * getBundleData reads.
     */
    public static HotFragment newInstance(Bundle args){
        HotFragment fragment=new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *
     * 设置刷新状态
     * @param isRefreshing 是否在刷新
     */
    private void setRefreshing(final boolean isRefreshing){
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        mSwipeRefreshLayout= view.findViewById(R.id.sl_content);
        // Pull-to-refresh is turned off; the layout is only used to show the spinner through
        // setRefreshing.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.colorPrimary));


        mFloatingActionButton= view.findViewById(R.id.floating_action_button);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation, then hides itself and brings the app bar and
                // bottom navigation back.
                mRecyclerView.scrollToPosition(0);
                mFloatingActionButton.setVisibility(View.GONE);
                if(getMainActivity()!=null){
                    getMainActivity().setAppBarLayoutExpanded(true);
                }
                showBottomNavigationView();
            }
        });
        mEmptyTextView= view.findViewById(R.id.thumbnail_textview_tip);
        //条目装饰
        LinearDividerItemDecoration linearDividerItemDecoration=new LinearDividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL, DisplayUtil.dp2Px(getContext(),2),getResources().getColor(android.R.color.white));

        //设置布局管理器
        mRecyclerView= view.findViewById(R.id.rv);
        mLinearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(linearDividerItemDecoration);
        //预加载
        initPreLoader();


        //添加滑动监听
        mEndlessRecyclerOnScrollListener=new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page,RecyclerView recyclerView) {
                // 上拉-加载更多，请求网络获取新数据，append adapter
                if(!mViewModel.hasConnection()){
                    //没网，记录网络错误
                    countNetworkError();

                    // Resetting the listener lets a later scroll fire onLoadMore again once the
                    // network comes back.
                    mEndlessRecyclerOnScrollListener.resetState();
                }else{
                    // The viewer may have loaded further pages of this list into the cache, so
                    // the next page follows what the cache holds, and a short last page ends paging.
                    if (!isLoadingMore) {
                        int cached = ImageRepository.getInstance().getCacheData(mType).size();
                        // Example with a page size of 20: 45 cached images give page 2, and since
                        // 45 % 20 is 5, loading more stops.
                        mViewModel.setmCurrentPage(cached / mViewModel.getmPageSize());
                        mViewModel.setCanLoadMore(mViewModel.isCanLoadMore() && cached % mViewModel.getmPageSize() == 0);
                    }
                    if (mViewModel.isCanLoadMore()&&!isLoadingMore) {
                        // Passes the current rows back to the controller with the add flag set
                        // before the next page is requested.
                        mHotController.setImages(mHotController.getCurrentData(),true);
                        mViewModel.getImagesByOkHttp(mType,mFeaturedName,mColorHexString,true);
                        isLoadingMore=true;
                    }
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动到顶部，隐藏
                if(mLinearLayoutManager.findFirstVisibleItemPosition() == 0){
                    mFloatingActionButton.setVisibility(View.GONE);
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        setScroll_state_settling(false);
                        if(mLinearLayoutManager.findFirstVisibleItemPosition() == 0){
                            mFloatingActionButton.setVisibility(View.GONE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        setScroll_state_settling(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        setScroll_state_settling(true);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The preloader gets the scroll events through this listener, because it is never
                // added to the RecyclerView itself.
                preLoader.onScrolled(recyclerView,dx,dy);

                onRecyclerViewScrolled(dy);

                if(dy>0){
                    //向下滑动
                    if(mLinearLayoutManager.findFirstVisibleItemPosition()>4){
                        mFloatingActionButton.setVisibility(View.VISIBLE);
                    }
                }else if(dy<0){
                    //向上滑动
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    private long mLastClickItemTime=0;

    private void initPreLoader() {
        ViewPreloadSizeProvider<Image> sizeProvider = new ViewPreloadSizeProvider<>();
        // Glide loads ahead the images returned by MyPreLoadModelProvider, sized from the views.
        preLoader = new RecyclerViewPreloader<>(GlideApp.with(this), new MyPreLoadModelProvider(), sizeProvider, max_preload_num);
    }

    @Override
    public void initData() {
        mHotController = new HotTypeController(new HotImageModel.onItemImageListener() {
            @Override
            public void onClick(Image image) {
                // Taps are ignored while the view model reports that a load is running.
                if(mViewModel.isLoading()){
                    return;
                }
                // 600ms内的重复点击不打开大图
                if(mLastClickItemTime==0){
                    mLastClickItemTime=System.currentTimeMillis();
                    goBigImage(image, mType, mFeaturedName, mColorHexString);
                }else {
                    long temp=System.currentTimeMillis();
                    if(temp-mLastClickItemTime>600){
                        mLastClickItemTime=temp;
                        goBigImage(image, mType, mFeaturedName, mColorHexString);

                    }else {
                        mLastClickItemTime=temp;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mHotController.getAdapter());

    }


    @Override
    public void loadData() {
        // With no connection the search bar flag is set to 0 and the error view appears, and no
        // request is made.
        if (!mViewModel.hasConnection()) {
            getMainActivity().setSearchBarFlag(0);
            setConnectionErrorVisibility(View.VISIBLE);
        } else {
            setRefreshing(true);
            setConnectionErrorVisibility(View.GONE);
            mViewModel.getImagesByOkHttp(mType,mFeaturedName, mColorHexString, false);
        }
    }

    @Override
    protected Class<HotViewModel> providerViewModel() {
        return HotViewModel.class;
    }

    @Override
    public void getBundleData() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            mType=bundle.getInt(Constant.FRAGMENT_TYPE);
            mFeaturedName = bundle.getString(Constant.KEY_FEATURED_NAME);
            mColorHexString = bundle.getString(Constant.KEY_CATEGORIES_EXTRA_INFO);
            // Featured and categories drop their cached images when the arguments are read, so these
            // lists start empty. onDestroy clears the cache for every type.
            if(mType==Constant.IMAGE_TYPE_FEATURED||mType==Constant.IMAGE_TYPE_CATEGORIES){
                ImageRepository.getInstance().clearImage(mType);
            }
        }
    }

    /**
     * 由子类决定实现监听进行订阅
     */
    @Override
    protected void subscribeUi() {
        super.subscribeUi();
        // Every non-empty result rebuilds the whole row list from the cache, not just from the
        // page delivered, and replaces it without the add flag.
        mViewModel.mImages.observe(this, new Observer<ArrayList<Image>>() {
            @Override
            public void onChanged(@Nullable ArrayList<Image> images) {
                // The spinner and the loading guard are cleared on both branches, so an empty page
                // also lets loading continue.
                setRefreshing(false);
                isLoadingMore=false;
                if (images != null && !images.isEmpty()) {
                    setConnectionErrorVisibility(View.GONE);
                    getMainActivity().setSearchBarCanScroll();
                    if(mSwipeRefreshLayout.getVisibility()!=View.VISIBLE){
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    int size=images.size();
                    setScrollType(size);

                    ArrayList<HotRowData> hotRowDatas = createRowData(ImageRepository.getInstance().getCacheData(mType));
                    mHotController.setImages(hotRowDatas,false);
                }else {
                    // An empty result shows the empty tip only on page 1. An empty later page
                    // keeps the rows already shown and drops the loading footer.
                    mHotController.setLoadMore(false);
                    if (mViewModel.getmCurrentPage() == 1) {
                        mEmptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mViewModel.isLoadError.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The Boolean is unboxed here, so only true values go through.
                if(aBoolean){
                    isLoadingMore=false;
                    setRefreshing(false);
                    mHotController.setLoadMore(false);
                    mEndlessRecyclerOnScrollListener.resetState();
                    // The full-screen error appears only when nothing is cached; otherwise the
                    // rows already shown stay.
                    if(ImageRepository.getInstance().getCacheData(mType).size()==0){
                        setConnectionErrorVisibility(View.VISIBLE);
                    }

                }
            }
        });
        mViewModel.isNoImages.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if(aBoolean){
                    mEmptyTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @NonNull
    private ArrayList<HotRowData> createRowData(@NonNull List<Image> images) {
        ArrayList<HotRowData> result = new ArrayList<>();
        ArrayList<Image> imageArrayList=new ArrayList<>();
        for(Image image:images){
            imageArrayList.add(image);
            int size=imageArrayList.size();
            if(size >=3){
                result.add(new HotRowData(imageArrayList.get(0),imageArrayList.get(1),imageArrayList.get(2)));
                imageArrayList.clear();
            }
        }

        int size=imageArrayList.size();
        if(size==1){
            result.add(new HotRowData(imageArrayList.get(0),null,null));
        }
        if(size==2){
            result.add(new HotRowData(imageArrayList.get(0),imageArrayList.get(1),null));
        }
        imageArrayList.clear();

        return result;
    }

    @Override
    public void onDestroy() {
        // Drops the cache for this fragment's type, so a new instance starts with nothing cached.
        ImageRepository.getInstance().clearImage(mType);
        super.onDestroy();
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_hot;
    }

    private class MyPreLoadModelProvider implements ListPreloader.PreloadModelProvider<Image>{

        @NonNull
        @Override
        public List<Image> getPreloadItems(int i) {
            // Adapter positions 0 to 3 preload nothing.
            if(i>3){
                List<Image> data= ImageRepository.getInstance().getCacheData(mType);
                // Turns the row position into an image index by multiplying by 3, caps it at the
                // last cached index, and returns up to 30 images just before it. Example with 100
                // cached images: position 10 gives start 30, end 0, and subList(0,30). With 40
                // cached images, position 20 gives start 39, end 9, and subList(9,39).
                int start=i*3;
                if(start>=data.size()){
                    start=data.size()-1;
                }
                int end=start-max_preload_num;
                if(end<0){
                    end=0;
                }
                // With an empty cache, start becomes -1 and end 0, and this check returns an empty
                // list instead of calling subList.
                if(end > start){
                    return Collections.emptyList();
                }

                return data.subList(end,start);
            }
            return Collections.emptyList();
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Image image) {

            return GlideRepository.glideNormalRequest(getContext(),image.getUrl());
        }
    }

}
