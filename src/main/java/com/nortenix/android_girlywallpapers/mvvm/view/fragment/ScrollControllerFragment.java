/*
 * Extends MvvmFragment with a reference to a hosting MainActivity, an interstitial-ad counter, and
 * scroll handling that hides or shows MainActivity's bottom navigation. Subclasses forward each
 * vertical RecyclerView delta to onRecyclerViewScrolled. A single large step within 100 ms of the
 * previous event acts at once, while small steps add up until MAX_DISTANCE. setScrollType tunes
 * these thresholds or turns the behaviour off. goBigImage finds the image's index in the
 * repository cache, opens the viewer and then counts toward an ad. MainActivity calls are skipped
 * while the host is not a MainActivity or the fragment is detached.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.content.Context;

import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;
import com.nortenix.android_girlywallpapers.utils.AdsHelper;

import java.util.List;

public abstract class ScrollControllerFragment<V extends BaseViewModel> extends MvvmFragment<V> {
    protected static final int SHOW_ADS_MAX_TIMES = 6;
    /**
     * Counts viewer openings since the last interstitial was shown.
     */
    protected int showAdsAfterClickItemTimes = 0;
    /**
     * lastTime is the time of the previous scroll event; a step counts as a fast slide only when
     * it comes within 100 ms of it.
     */
    protected long lastTime, nowTime;
    /**
     * The up and down accumulators hold sums of small steps in one direction; each is zeroed when
     * the other direction moves.
     */
    protected int slideUpDistance = 0;
    protected int slideDownDistance = 0;
    protected int MAX_DISTANCE = 200;
    protected final int FAST_SLIDE_MAX_DISTANCE = 100;
    protected int slideDistanceAtTime = FAST_SLIDE_MAX_DISTANCE;
    protected boolean isCanAddScrollBottomNavigationBar = true;
    protected MainActivity mMainActivity;

    public MainActivity getMainActivity() {
        return mMainActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            // Stays null under any other host activity, which turns every MainActivity call in
            // this class into a no-op.
            mMainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMainActivity = null;
    }

    public void tryShowBigAds() {
        showAdsAfterClickItemTimes++;
        //大广告出现的频率(策略)
        if (showAdsAfterClickItemTimes > SHOW_ADS_MAX_TIMES) {
            if (AdsHelper.getInstance().showInterstitialAd(getContext())) {
                showAdsAfterClickItemTimes = 0;
            } else {
                showAdsAfterClickItemTimes--;
            }
        }
    }

    public void showBottomNavigationView() {
        if (getMainActivity() != null) {
            getMainActivity().showBottomNavigationView();
        }
    }

    public void hideBottomNavigationView() {
        if (getMainActivity() != null) {
            getMainActivity().hideBottomNavigationView();
        }
    }

    /**
     * 是否可监听滑动充满bottomNavigationView
     */
    public void setCanAddScrollBottomNavigationBar(boolean canAddScrollBottomNavigationBar) {
        isCanAddScrollBottomNavigationBar = canAddScrollBottomNavigationBar;
    }

    /**
     * 设置一定时间(毫秒)内快速滑动的距离
     */
    public void setSlideDistanceAtTime(int distance) {
        slideDistanceAtTime = distance;
    }

    /**
     * 设置累计滑动最大距离，超过则隐藏或显示bottomBar
     */
    public void setMAX_DISTANCE(int maxDistance) {
        MAX_DISTANCE = maxDistance;
    }

    /**
     * RecyclerView的滚动事件处理
     *
     * @param dy 垂直滚动的距离
     */
    public void onRecyclerViewScrolled(int dy) {
        if (!isCanAddScrollBottomNavigationBar) {
            return;
        }

        nowTime = System.currentTimeMillis();
        // For dy > 0, a step above slideDistanceAtTime hides the bar at once if it comes within
        // 100 ms, and is otherwise neither acted on nor added. Smaller steps accumulate: with the
        // defaults (step 100, max 200), four steps of 50 give 50, 100, 150, 200, and the fourth
        // hides the bar and resets.
        if (dy > 0) {
            //向上滑动 隐藏底部导航
            if (dy > slideDistanceAtTime) {
                //单次滑动距离超过slideDistanceAtTime
                if (nowTime - lastTime <= 100) {
                    //判定为快速滑动
                    hideBottomNavigationView();
                    slideUpDistance = 0;
                }
            } else {
                slideUpDistance += dy;
            }

            if (slideUpDistance >= MAX_DISTANCE) {
                hideBottomNavigationView();
                slideUpDistance = 0;
            }

            // Zeroing the opposite sum means only consecutive steps in one direction add up.
            slideDownDistance = 0;
        } else if (dy < 0) {
            //向下滑动
            if (Math.abs(dy) >= slideDistanceAtTime) {
                //单次滑动距离超过slideDistanceAtTime
                if (nowTime - lastTime <= 100) {
                    //判定为快速滑动
                    showBottomNavigationView();
                    slideDownDistance = 0;
                }
            } else {
                // Unlike upward scrolling, a downward step exactly equal to slideDistanceAtTime
                // takes the fast path instead of being added here.
                slideDownDistance += Math.abs(dy);
            }

            if (slideDownDistance >= MAX_DISTANCE) {
                showBottomNavigationView();
                slideDownDistance = 0;
            }

            slideUpDistance = 0;
        } else {
            //dy = 0 的情况
            lastTime = getCurrentTime();
        }

        // Every event, zero deltas included, restarts the 100 ms window for the next call.
        lastTime = getCurrentTime();
    }

    /**
     * 不同滚动类型对应不同的底部导航栏和搜索栏效果
     *
     * @param scrollType 滚动类型
     */
    public void setScrollType(int scrollType) {
        // At 7 and above, hiding is enabled. Values 7 to 9 use a max of 20 and a step of 2 and
        // show the bar at once, and higher values use 50 and 20. Below 7, the search bar flag is
        // set to 0, the bar is forced visible and scroll hiding is turned off.
        if (scrollType >= 7) {
            setCanAddScrollBottomNavigationBar(true);
            if (scrollType <= 9) {
                setMAX_DISTANCE(20);
                setSlideDistanceAtTime(2);
                showBottomNavigationView();
            } else {
                setMAX_DISTANCE(50);
                setSlideDistanceAtTime(20);
            }

            if (getMainActivity() != null) {
                getMainActivity().setSearchBarCanScroll();
            }
        } else {
            if (getMainActivity() != null){
                getMainActivity().setSearchBarFlag(0);
            }
            showBottomNavigationView();
            setCanAddScrollBottomNavigationBar(false);
        }
    }

    /**
     * 跳转到大图模式
     */
    public void goBigImage(Image image,int imageType, String featuredName, String colorHexString){
        if (image == null) return;

        // The position is an index into this image type's cached list. It stays -1 when no id
        // matches, and the viewer is still launched.
        List<Image> data = ImageRepository.getInstance().getCacheData(imageType);
        int size = data.size();
        int imagePosition = -1;
        for (int i = 0; i < size; i++){
            Image cached = data.get(i);
            if (image.getId() == cached.getId()) {
                imagePosition = i;
                break;
            }
        }
        goImageViewActivity(imageType, imagePosition, featuredName, colorHexString);
        // The ad counter advances after every launch, including one with position -1.
        tryShowBigAds();
    }
}
