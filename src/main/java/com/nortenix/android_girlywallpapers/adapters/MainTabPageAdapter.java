/*
 * Supplies the five tabs of the main pager. Each tab's fragment is created lazily on first request
 * in getItem and cached in a field, so getFragment can later return the same instance. Both the
 * home and hot tabs use HotFragment and differ only in the image type they are created with.
 */
package com.nortenix.android_girlywallpapers.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortenix.android_girlywallpapers.mvvm.view.fragment.ExploreFragment;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.HotFragment;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.LikedFragment;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.SettingFragment;
import com.nortenix.android_girlywallpapers.utils.Constant;

public class MainTabPageAdapter extends FragmentPagerAdapter{
    /**
     * Must match the number of tab cases handled in getItem.
     */
    public static final int TAB_NUM = 5;
    private HotFragment dailyFragment;
    private HotFragment hotFragment;
    private ExploreFragment exploreFragment;
    private LikedFragment likeFragment;
    private SettingFragment mSettingFragment;


    public MainTabPageAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Returns the cached fragment without creating it, so it is null for a tab whose getItem has
     * not yet run.
     */
    public Fragment getFragment(int position) {
        switch (position) {
            case Constant.TAB_HOME:
                return dailyFragment;
            case Constant.TAB_HOT:
                return hotFragment;
            case Constant.TAB_EXPLORE:
                return exploreFragment;
            case Constant.TAB_LIKED:
                return likeFragment;
            case Constant.TAB_SETTING:
                return mSettingFragment;
        }
        // A position matching no tab falls back to the settings fragment.
        return mSettingFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case Constant.TAB_HOME:
                if(null == dailyFragment){
                    // The daily type lets the same fragment class serve the home tab.
                    dailyFragment = HotFragment.newInstance(Constant.IMAGE_TYPE_DAILY);
                }
                return dailyFragment;
            case Constant.TAB_HOT:
                // The hot type selects the other image feed for this tab.
                if(null == hotFragment){
                    hotFragment = HotFragment.newInstance(Constant.IMAGE_TYPE_HOT);
                }
                return hotFragment;
            case Constant.TAB_EXPLORE:
                if(null == exploreFragment){
                    exploreFragment = ExploreFragment.newInstance();
                }
                return exploreFragment;

            case Constant.TAB_LIKED:
                if(null == likeFragment){
                    likeFragment = LikedFragment.newInstance();
                }
                return likeFragment;

            case Constant.TAB_SETTING:
                if(null == mSettingFragment){
                    mSettingFragment = SettingFragment.newInstance();
                }
                return mSettingFragment;
        }
        // A position matching no tab constant yields no fragment.
        return null;
    }

    @Override
    public int getCount() {
        return TAB_NUM;
    }

}
