/*
 * Runs the explore screen: ten color swatches, a horizontal list of popular tags, and a two-column
 * grid of featured collections. loadData checks connectivity and asks ExploreViewModel for both
 * lists. subscribeUi observes the results and pushes them into the adapters that initData creates,
 * so the observers assume initData has already run. Every tap goes through goFragment to
 * MainActivity.goSearch. Scrolling the outer NestedScrollView hides or shows the bottom
 * navigation.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.adapters.ExploreFeaturedAdapter;
import com.nortenix.android_girlywallpapers.adapters.ExplorePopularAdapter;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.dialog.NetWorkStateFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.ExploreViewModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;
import com.nortenix.android_girlywallpapers.widget.GlideApp;
import com.nortenix.android_girlywallpapers.widget.ItemClickSupport;

import java.util.ArrayList;

public class ExploreFragment extends NetWorkStateFragment<ExploreViewModel> implements View.OnClickListener {

    private AppCompatImageView mRedImg;
    private AppCompatImageView mBlueImg;
    private AppCompatImageView mGreenImg;
    private AppCompatImageView mPurpleImg;
    private AppCompatImageView mOrangeImg;
    private AppCompatImageView mYellowImg;
    private AppCompatImageView mBlackImg;
    private AppCompatImageView mGrayImg;
    private AppCompatImageView mWhiteImg;
    private AppCompatImageView mPinkImg;

    private NestedScrollView mNestedScrollView;
    private ConstraintLayout mContentLayout;

    /**
     * Last vertical scroll offset, used to tell the scroll direction.
     */
    private int mOldScrollY = 0;

    private RecyclerView mCollectionsRv;
    private ExploreFeaturedAdapter mCollectionAdapter;

    private RecyclerView mPopularRv;
    private ExplorePopularAdapter mPopularAdapter;

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    protected Class<ExploreViewModel> providerViewModel() {
        return ExploreViewModel.class;
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mNestedScrollView = view.findViewById(R.id.nsv_content);
        mContentLayout = view.findViewById(R.id.cl_container);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: moving from 100 to 150 hides the bottom bar, and moving from 150 to 120
                // shows it again. Equal offsets change nothing.
                if (scrollY > mOldScrollY) {
                    hideBottomNavigationView();
                } else if (scrollY < mOldScrollY) {
                    showBottomNavigationView();
                }
                mOldScrollY = scrollY;

                // Reaching the top always shows the bar and resets the stored offset, even if the
                // direction test did nothing.
                if (scrollY == 0) {
                    mOldScrollY = 0;
                    showBottomNavigationView();
                }

                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });

        //颜色推荐
        initColorsView(view);
        // 热门推荐
        initPopular(view);
        // collections
        initCollections(view);
    }

    private void initCollections(View view) {

        mCollectionsRv = view.findViewById(R.id.rv_collections);
        // Auto-measure lets the grid size itself to all its rows inside the NestedScrollView.
        // Disabling nested scrolling below makes the outer view scroll the whole page.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mCollectionsRv.setLayoutManager(gridLayoutManager);
        mCollectionsRv.setNestedScrollingEnabled(false);
        mCollectionsRv.setHasFixedSize(true);
        // Pauses Glide requests while the grid is dragged or settling and resumes them when it is
        // idle, to cut image loading during flings.
        mCollectionsRv.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Guarded because getContext is null once the fragment is detached, and
                        // Glide.with can throw for a destroyed activity; a failure is only logged.
                        try {
                            if (getContext() != null)
                                GlideApp.with(getContext()).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        try {
                            if (getContext() != null) {
                                GlideApp.with(getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        try {
                            if (getContext() != null)
                                GlideApp.with(getContext()).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        });

        ItemClickSupport.addTo(mCollectionsRv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The null check skips positions for which the adapter returns no catalog.
                SearchTag catalog = mCollectionAdapter.getCatalog(position);
                if (catalog != null)
                goFragment(Constant.IMAGE_TYPE_FEATURED, catalog.getName(), null);
            }
        });
    }

    private void initPopular(View view) {

        mPopularRv = view.findViewById(R.id.rv_popular);
        // A horizontal LinearLayoutManager makes the popular tags scroll sideways inside the
        // vertical page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        mPopularRv.setLayoutManager(linearLayoutManager);
        mPopularRv.setHasFixedSize(true);
        // Uses the same pause-and-resume scheme as the collections grid.
        mPopularRv.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        try {
                            if (getContext() != null)
                                GlideApp.with(getContext()).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        try {
                            if (getContext() != null) {
                                GlideApp.with(getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        try {
                            if (getContext() != null)
                                GlideApp.with(getContext()).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        });

        ItemClickSupport.addTo(mPopularRv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Reads the tag straight from the adapter's list by the clicked position.
                SearchTag hotTagRecord = mPopularAdapter.getmHotTagList().get(position);
                if (hotTagRecord != null)
                    goFragment(Constant.IMAGE_TYPE_FEATURED, hotTagRecord.getName(), null);
            }
        });
    }

    @Override
    public void initData() {
        // The adapters are created here and kept in fields, because the click listeners and
        // LiveData observers use these fields.
        mPopularRv.setAdapter(mPopularAdapter = new ExplorePopularAdapter(getContext()));
        mCollectionsRv.setAdapter(mCollectionAdapter = new ExploreFeaturedAdapter());
    }

    @Override
    public void loadData() {
        // When offline, the error view replaces the content and no request is made. When online,
        // both lists are requested in the same call.
        if (mViewModel.hasConnection()) {
            //显示推荐数据
            setConnectionErrorVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            mViewModel.getPopularHotAndRecommended();
            mViewModel.getFeaturedCatalog(); // 热门分类
        } else {
            //显示网络错误页面
            setConnectionErrorVisibility(View.VISIBLE);
            // Sets the main activity's search bar flag to 0 when showing the offline page.
            getMainActivity().setSearchBarFlag(0);
            mContentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化颜色推荐
     */
    private void initColorsView(View view) {
        mPinkImg =  view.findViewById(R.id.img_pink);
        mPinkImg.setOnClickListener(this);
        mBlueImg = view.findViewById(R.id.img_blue);
        mBlueImg.setOnClickListener(this);
        mPurpleImg = view.findViewById(R.id.img_purple);
        mPurpleImg.setOnClickListener(this);
        mBlackImg = view.findViewById(R.id.img_black);
        mBlackImg.setOnClickListener(this);
        mRedImg = view.findViewById(R.id.img_red);
        mRedImg.setOnClickListener(this);
        mWhiteImg = view.findViewById(R.id.img_white);
        mWhiteImg.setOnClickListener(this);
        mYellowImg = view.findViewById(R.id.img_yellow);
        mYellowImg.setOnClickListener(this);
        mOrangeImg = view.findViewById(R.id.img_orange);
        mOrangeImg.setOnClickListener(this);
        mGrayImg = view.findViewById(R.id.img_gray);
        mGrayImg.setOnClickListener(this);
        mGreenImg = view.findViewById(R.id.img_green);
        mGreenImg.setOnClickListener(this);
    }

    private int getColor(@ColorRes int color) {
        // Needs an attached context, so it is only safe to call while the fragment is attached.
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * Maps the tapped swatch id to its color resource and turns it into a six-digit hex string.
     * For any other id, colorHex takes the placeholder constant, and the hex conversion runs only
     * when colorHex is still empty. The view's tag is the search name; String.valueOf turns a
     * missing tag into the text "null".
     */
    public void onColorsClick(View view) {
        String colorHex="";
        int colorInt=0;
        switch (view.getId()) {
            case R.id.img_black:{
                colorInt = getColor(R.color.categories_image_button_color_black);
            }break;
            case R.id.img_blue:{
                colorInt = getColor(R.color.categories_image_button_color_blue);
            }break;
            case R.id.img_gray:{
                colorInt = getColor(R.color.categories_image_button_color_gray);
            }break;
            case R.id.img_green:{
                colorInt = getColor(R.color.categories_image_button_color_green);
            }break;
            case R.id.img_orange:{
                colorInt = getColor(R.color.categories_image_button_color_orange);
            }break;
            case R.id.img_pink:{
                colorInt = getColor(R.color.categories_image_button_color_pink);
            }break;
            case R.id.img_purple:{
                colorInt = getColor(R.color.categories_image_button_color_purple);
            }break;
            case R.id.img_red:{
                colorInt = getColor(R.color.categories_image_button_color_red);
            }break;
            case R.id.img_white:{
                colorInt = getColor(R.color.categories_image_button_color_white);
            }break;
            case R.id.img_yellow:{
                colorInt = getColor(R.color.categories_image_button_color_yellow);
            }break;
            default:
                colorHex = Constant.COLOR_PLACE_HOLDER;
        }

        if (colorHex.isEmpty()) {
            colorHex = toHexEncoding(colorInt, false);
        }
        goFragment(Constant.IMAGE_TYPE_CATEGORIES, String.valueOf(view.getTag()), colorHex);
    }

    private void goFragment(int fragmentType, String featuredName, String colorHex) {
        // Does nothing when the fragment is not attached to an activity.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.goSearch(fragmentType, featuredName, colorHex);
        }
    }

    /**
     * Writes red, green and blue as two lowercase hex digits each; the color's alpha channel is
     * never written. The flag only adds a "0x" prefix. Example: red 5, green 171, blue 0 gives
     * "05ab00", or "0x05ab00" with the flag set.
     */
    public static String toHexEncoding(int color, boolean alpha) {
        String R, G, B;
        StringBuilder sb = new StringBuilder();

        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));

        // Integer.toHexString drops leading zeros, so values below 16 need padding to keep six
        // digits.
        if (R.length() == 1) {
            R = "0" + R;
        }
        if (G.length() == 1) {
            G = "0" + G;
        }
        if (B.length() == 1) {
            B = "0" + B;
        }

        if (alpha) {
            sb.append("0x");
        }

        sb.append(R);
        sb.append(G);
        sb.append(B);

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // All ten swatches register this fragment as their click listener, so every tap goes to
        // onColorsClick.
        onColorsClick(v);
    }

    @Override
    protected void subscribeUi() {
        super.subscribeUi();

        mViewModel.popularData.observe(this, new Observer<ArrayList<SearchTag>>() {
            @Override
            public void onChanged(@Nullable ArrayList<SearchTag> tags) {
                // New popular data also makes the main activity's search bar scrollable again.
                getMainActivity().setSearchBarCanScroll();
                // Replaces the adapter's whole list and redraws everything, with no item-level
                // diffing.
                mPopularAdapter.setmDataList(tags);
                mPopularAdapter.notifyDataSetChanged();

            }
        });

        mViewModel.featuredData.observe(this, new Observer<ArrayList<SearchTag>>() {
            @Override
            public void onChanged(@Nullable ArrayList<SearchTag> searchTags) {
                // The featured list replaces the grid's data the same way and triggers a full
                // refresh.
                mCollectionAdapter.setFeaturedData(searchTags);
                mCollectionAdapter.notifyDataSetChanged();
            }
        });
    }
}
