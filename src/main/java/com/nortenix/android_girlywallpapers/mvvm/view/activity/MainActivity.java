/*
 * Hosts the app's main screen: a bottom navigation bar picks a page in a view pager, and a search
 * bar in the app bar opens a SearchFragment over the pages in a frame container. Each search
 * result opens a HotFragment in the same container. Overlays go through the support fragment back
 * stack, and closing search pops every entry at once and restores the title bar. MainViewModel
 * sends toast messages and the permission result through LiveData, which subscribeUi observes.
 * Back presses either close the overlay, show the hidden bottom bar, or need a second press within
 * two seconds to end the process.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.android.InternalInterfaceManager;
import com.common.android.LaunchActivity;
import com.common.android.ads.AdsManager;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.common.android.newsblast.NewsBlast;
import com.crashlytics.android.Crashlytics;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.adapters.MainTabPageAdapter;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.HotFragment;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.SearchFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.MainViewModel;
import com.nortenix.android_girlywallpapers.utils.AdsHelper;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.DialogHelper;
import com.nortenix.android_girlywallpapers.utils.KeyboardUtil;
import com.nortenix.android_girlywallpapers.utils.SpHelper;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;
import com.nortenix.android_girlywallpapers.widget.NoScrollViewPager;
import com.nortenix.android_girlywallpapers.widget.ShiftModeBottomNavigationView;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

public class MainActivity extends LaunchActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, LifecycleObserver, SearchFragment.RecommendedDataListener {

    static {
        // Being in a static block, this runs once when the class loads, before onCreate inflates
        // any layout that uses vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Dialog mConnectionErrorDialog;

    /**
     * Creates the dialog on the first call and returns that same instance on every later call.
     */
    public Dialog getConnectionErrorDialog() {
        if (mConnectionErrorDialog == null) {
            mConnectionErrorDialog = DialogHelper.createNoNetWorkDialog(this);
        }
        return mConnectionErrorDialog;
    }

    @SuppressLint({"FindViewByIdCast", "ClickableViewAccessibility"})
    @SuppressWarnings("WeakerAccess")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSearchFragmentLayout = findViewById(R.id.ctl_search_content_fragment);
        InternalInterfaceManager.getInstance(this).setAllowedToCheckNetwork(false);

        mViewModel = new MainViewModel();
        subscribeUi();
        // A starting action name is set before any tab is chosen; later tab selections replace it
        // with an entry from mActionNames.
        mViewModel.setActionName(Constant.DAILY);
        initAppBar();

        // onNavigationItemSelected indexes this array by page index, so its order must match the
        // Constant tab indices and hold an entry for every tab.
        mActionNames = getResources().getStringArray(R.array.wallpaper_categories);
        initBnv();
        initSDK();
        initViewPager();
        initSearch();
        checkCanShowNewBlast(getPlatformCode());
        addAlarm();
        mViewModel.requestPermissions(this);
    }

    /**
     * The NewsBlast is built and started only when SpHelper hands the consumer true; otherwise
     * mNewsBlast stays null.
     */
    public void checkCanShowNewBlast(final int platFormCode) {
        SpHelper.getInstance().canShowNewsBlast(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean canShow) {
                if (canShow) {
                    mNewsBlast = new NewsBlast(MainActivity.this, platFormCode);
                    mNewsBlast.continueNews();
                    mNewsBlast.doNewsBlast_always();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(Constant.TAB_HOME);
            if (mBottomNavigationView != null) {
                mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
            }
        }

    }

    /**
     * Cancelling the matching PendingIntent first means that each call replaces the earlier
     * schedule instead of adding a second repeating alarm.
     */
    public void addAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The same action, category and request code give back an equal PendingIntent on every
        // call, and FLAG_UPDATE_CURRENT refreshes its extras, so the cancel call finds the earlier
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        Calendar calendar = Calendar.getInstance();
        // The first alarm fires 24 hours from now and then repeats every day.
        calendar.add(Calendar.HOUR,24);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private NoScrollViewPager mViewPager;
    private MainTabPageAdapter mSectionsPagerAdapter;
    private ShiftModeBottomNavigationView mBottomNavigationView;
    private AppBarLayout mAppBarLayout;
    private ConstraintLayout mSearchBarLayout;
    private TextView mTitleTv;
    private TextView mSearchHolderTv;
    private EditText mSearchEdt;
    private TextView mSearchCancelTv;
    private ImageView mSearchCleanImg;
    private MainViewModel mViewModel;

    private void initAppBar() {
        mAppBarLayout = findViewById(R.id.appbar);
        mAppBarLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public void setAppBarLayoutExpanded(boolean expanded) {
        mAppBarLayout.setExpanded(expanded);
    }

    @SuppressWarnings("WeakerAccess")
    public void setSearchBarFlag(int flag) {
        AppBarLayout.LayoutParams params = getSearchBarLayoutParams();
        params.setScrollFlags(flag);
        mSearchBarLayout.setLayoutParams(params);
    }

    public void setSearchBarCanScroll() {
        // With SCROLL and ENTER_ALWAYS the bar scrolls off with the content and comes back as soon
        // as the scroll reverses.
        setSearchBarFlag(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    private AppBarLayout.LayoutParams getSearchBarLayoutParams() {
        // The cast holds only while the search bar's parent is an AppBarLayout.
        return (AppBarLayout.LayoutParams) mSearchBarLayout.getLayoutParams();
    }

    public int getCurrentPage() {
        // Falls back to the home tab index before initViewPager has run.
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return Constant.TAB_HOME;
    }

    /**
     * mHotTagFragment holds the SearchFragment shown while typing; mSearchResultFragment holds the
     * HotFragment of results created in goSearch.
     */
    private SearchFragment mHotTagFragment;
    private HotFragment mSearchResultFragment;
    /**
     * Serves as both the fragment tag and the back stack entry name, and getSearchFragment looks
     * it up.
     */
    private final String TAG_SEARCH = "search";

    @SuppressLint("ClickableViewAccessibility")
    private void initSearch() {
        mSearchBarLayout = findViewById(R.id.search_bar);
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setOnClickListener(this);
        mSearchHolderTv = findViewById(R.id.tv_search_holder);
        mSearchHolderTv.setOnClickListener(this);
        mSearchCleanImg = findViewById(R.id.img_search_clean);
        mSearchCleanImg.setOnClickListener(this);
        mSearchEdt = findViewById(R.id.et_search);
        mSearchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdt.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEdt.setSingleLine(true);

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString();
                if (mHotTagFragment != null) {
                    mHotTagFragment.searchByKeyWord(keyWord);
                } else {
                    mHotTagFragment = getSearchFragment();
                    if (mHotTagFragment != null) {
                        mHotTagFragment.searchByKeyWord(keyWord);
                    }
                }
                if (!keyWord.isEmpty()) {
                    mSearchCleanImg.setVisibility(View.VISIBLE);
                } else {
                    mSearchCleanImg.setVisibility(View.GONE);
                }
            }
        });

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The check is on the field's IME options, not on actionId, and initSearch sets
                // those to search, so any editor action from this field counts as a search. Empty
                // text returns false and leaves the action to default handling.
                if (v.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = v.getText().toString();
                    if (!keyWord.isEmpty()) {
                        goSearch(Constant.IMAGE_TYPE_FEATURED, keyWord, null);
                        return true;
                    }
                }
                return false;
            }
        });
        mSearchCancelTv = findViewById(R.id.tv_search_cancel);
        mSearchCancelTv.setOnClickListener(this);
        mSearchCtl = findViewById(R.id.ctl_search);
    }

    @Override
    public void goSearch(int fragmentType, String featuredName, String categoriesExtraInfo) {
        KeyboardUtil.closeKeyboard(this, mSearchEdt);
        hideSearchEdit();
        showTitle();
        setCustomerTitle(featuredName);
        setBackIcon(R.drawable.ic_arrow_back);
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.FRAGMENT_TYPE, fragmentType);
        bundle.putString(Constant.KEY_FEATURED_NAME, featuredName);
        // The extra info key is added only when there is a value, so the fragment sees it as
        // absent otherwise.
        if (categoriesExtraInfo != null) {
            bundle.putString(Constant.KEY_CATEGORIES_EXTRA_INFO, categoriesExtraInfo);
        }
        mSearchResultFragment = HotFragment.newInstance(bundle);
        replaceFragment(mSearchResultFragment, "images");
        setAppBarLayoutExpanded(true);
        showBottomNavigationView();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AdsHelper.getInstance().removeBanner();
        if (mSearchResultFragment != null) {
            mSearchResultFragment.refreshData();
        }
        refreshDataNow(getCurrentPage());
    }
    private void refreshDataNow(int pageIndex){
        // The explore page is never refreshed here. Other pages are refreshed only if their fragment
        // exists and implements RefreshDataInterface.
        if (pageIndex != Constant.TAB_EXPLORE) {
            Fragment fragment = mSectionsPagerAdapter.getFragment(pageIndex);
            if (fragment != null && fragment instanceof RefreshDataInterface) {
                ((RefreshDataInterface) fragment).refreshData();
            }
        }
    }

    @Override
    public boolean getDebugMode() {
        return false;
    }

    @Override
    public boolean enableEvent() {
        return !getDebugMode();
    }

    @Override
    public int getPlatformCode() {
        return 32;
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * A value of 0 means no first press has been recorded yet.
     */
    private long mLastPressTime = 0;
    private long mLastNowTime = 0;

    /**
     * With an empty back stack, a hidden bottom bar is shown again, and otherwise the press counts
     * toward the double-press exit. With stacked entries, all of them are popped, the container is
     * hidden, the title bar and search field are reset if showing, and the current page is
     * refreshed.
     */
    private void exit() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (mBottomNavigationView.getVisibility() == View.GONE) {
               showBottomNavigationView();
            } else {
                doubleClick2EXIT();
            }
        } else {
            popBackStack();
            mSearchFragmentLayout.setVisibility(View.GONE);
            // A visible title means a result keyword or the settings title is shown; restoreTitle
            // switches back to the search placeholder.
            if (mTitleTv.getVisibility() == View.VISIBLE) {
                restoreTitle();
            }
            if(mSearchCtl.getVisibility() == View.VISIBLE){
                hideSearchEdit();
            }
            refreshDataNow(getCurrentPage());
        }
    }

    private SearchFragment getSearchFragment() {
        // Returns null when no fragment with that tag is attached. Only addSearchFragment uses
        // this tag, so the cast matches.
        return (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
    }

    private void doubleClick2EXIT() {
        // Example: a first press at 10000 ms is stored and the hint is shown. A second press at
        // 11500 ms is 1500 ms later, under 2000, so the process exits. A second press at 13000 ms
        // is 3000 ms later, so it becomes the new first press and the hint shows again.
        if (mLastPressTime == 0) {
            mLastPressTime = System.currentTimeMillis();
            ToastUtil.showCenterToast(this, R.string.exit_tips);
        } else {
            mLastNowTime = System.currentTimeMillis();
            if (mLastNowTime - mLastPressTime < 2 * 1000) {
                System.exit(0);
            } else {
                mLastPressTime = mLastNowTime;
                ToastUtil.showCenterToast(this, R.string.exit_tips);
            }
        }
    }

    private void onNavigationItemSelectedHideSearchFragment() {
        // Used by tab selection and the search cancel button. It does nothing when the stack is
        // empty, which leaves the title and search bar as they are.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            popBackStack();
            mSearchFragmentLayout.setVisibility(View.GONE);
            hideSearchEdit();
            restoreTitle();
            refreshDataNow(getCurrentPage());
        }
    }

    private void popBackStack() {
        // Pops every stacked entry, so the search and the results opened from it go together. The
        // pop is queued rather than run at once. Scrolling is re-enabled because opening search on
        // the liked page may have changed the flags.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setSearchBarFlag(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    private String[] mActionNames;
    private NewsBlast mNewsBlast;

    private void initSDK() {
        // The three setup calls share one try block, so if an early one throws, the later ones do
        // not run.
        try {
            AppPlateform.setPlateform(1);
            initAds();
            initAnalytics();
            setupNativeEnvironment();
        } catch (Exception e) {
            // SDK setup failures are ignored
        }
    }

    private void initAds() {
        AdsManager.getInstance(this).setup(7, getDebugMode());
    }

    private void initAnalytics() {
        // The session is started with the application instance, not with this activity.
        AnalyticsCenter tracker = AnalyticsCenter.getInstace();
        tracker.setDebugMode(getDebugMode());
        tracker.setPlateform(getPlatformCode());
        tracker.startSession(TICKApplication.getInstance(), 69);
    }

    private void initViewPager() {
        // An offscreen limit of TAB_NUM keeps that many pages alive on each side of the current
        // one, so tab fragments, once created, stay attached and getFragment can return them.
        mViewPager = findViewById(R.id.vp_content);
        mSectionsPagerAdapter = new MainTabPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOffscreenPageLimit(MainTabPageAdapter.TAB_NUM);
        mViewPager.setCurrentItem(Constant.TAB_HOME);
    }

    private void initBnv() {
        mBottomNavigationView = findViewById(R.id.navigation);
        //使用shiftMode
        mBottomNavigationView.shiftModel();

        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        onNavigationItemSelectedHideSearchFragment();
        int pageIndex;
        switch (id) {
            case R.id.navigation_hot:
                pageIndex = Constant.TAB_HOT;
                break;
            case R.id.navigation_explore:
                pageIndex = Constant.TAB_EXPLORE;
                break;
            case R.id.navigation_like:
                pageIndex = Constant.TAB_LIKED;
                break;
            case R.id.navigation_setting:
                pageIndex = Constant.TAB_SETTING;
                break;
            default:
                pageIndex = Constant.TAB_HOME;
                break;
        }
        mViewModel.setActionName(mActionNames[pageIndex]);
        mViewPager.setCurrentItem(pageIndex);
        topBarChange(pageIndex);
        //outside the liked page, let the search bar scroll again if scrolling was turned off
        if (pageIndex != Constant.TAB_LIKED && getSearchBarLayoutParams().getScrollFlags() == 0) {
            setSearchBarCanScroll();
        }
        refreshDataNow(pageIndex);
        return true;
    }


    private void topBarChange(int position) {
        // Only the settings page shows the plain title; every other page shows the search
        // placeholder.
        if (position == Constant.TAB_SETTING) {
            showTitle();
        } else {
            showSearchBar();
        }
    }

    private void showSearchBar() {
        mTitleTv.setVisibility(View.GONE);
        mSearchHolderTv.setVisibility(View.VISIBLE);
    }

    private void showTitle() {
        mTitleTv.setVisibility(View.VISIBLE);
        mSearchHolderTv.setVisibility(View.GONE);
    }

    /**
     * One overload takes a string resource id, used for the settings title; the other takes a
     * search keyword as plain text.
     */
    private void setCustomerTitle(@StringRes int titleRes) {
        mTitleTv.setText(titleRes);
    }

    private void setCustomerTitle(String keyWord) {
        mTitleTv.setText(keyWord);
    }

    /**
     * -1 means no icon and removes all compound drawables; any other id is drawn to the left of
     * the title text.
     */
    private void setBackIcon(@DrawableRes int resId) {
        if (resId == -1) {
            mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable backDrawable = getResources().getDrawable(resId);
            mTitleTv.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                onBackClick();
                break;
            case R.id.tv_search_holder:
                showSearEdit();
                break;
            case R.id.tv_search_cancel:
                onNavigationItemSelectedHideSearchFragment();
                break;
            case R.id.img_search_clean:
                mSearchEdt.getText().clear();

                break;
            default:
                break;
        }
    }

    private ConstraintLayout mSearchCtl;
    private FrameLayout mSearchFragmentLayout;
    /**
     * Used only when showing the bottom bar; hiding uses a fixed 300 ms.
     */
    private final int DURATION = 200;


    /**
     * Outside settings, a tap on the title acts like a back press and then resets the title bar.
     */
    private void onBackClick() {
        if (mViewPager.getCurrentItem() == Constant.TAB_SETTING) {
            //no back button in settings Page
            return;
        }
        exit();
        restoreTitle();
    }

    /**
     * Sets the text back to the settings title, so a later showTitle on the settings page shows
     * it, and clears the back arrow.
     */
    private void restoreTitle() {
        setCustomerTitle(R.string.title_setting);
        setBackIcon(-1);
        showSearchBar();
    }

    private void hideSearchEdit() {
        // Clearing the text runs afterTextChanged, which sends an empty keyword to the search
        // fragment.
        mSearchEdt.getText().clear();
        mSearchHolderTv.setVisibility(View.VISIBLE);
        mSearchCancelTv.setVisibility(View.GONE);
        mSearchCtl.setVisibility(View.GONE);
        KeyboardUtil.closeKeyboard(this, mSearchEdt);
    }

    /**
     * The search fragment is placed in the container, and the placeholder gives way to the edit
     * field and the cancel button. The keyboard request is posted 100 ms later, after the field
     * has been made visible and focused.
     */
    private void showSearEdit() {
        addSearchFragment();
        mSearchHolderTv.setVisibility(View.GONE);
        mSearchCancelTv.setVisibility(View.VISIBLE);
        mSearchCtl.setVisibility(View.VISIBLE);
        mSearchEdt.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(MainActivity.this, mSearchEdt);
            }
        },100);
        mSearchFragmentLayout.setVisibility(View.VISIBLE);
        // On the liked page the bar is made scrollable; popBackStack sets the same flags again
        // when search closes.
        if (mViewPager.getCurrentItem() == Constant.TAB_LIKED) {
            setSearchBarCanScroll();
        }
    }

    private void addSearchFragment() {
        // One SearchFragment instance is reused and its listener is set only once, but every call
        // adds another back stack entry named TAG_SEARCH.
        if (mHotTagFragment == null) {
            mHotTagFragment = SearchFragment.newInstance();
            mHotTagFragment.setRecommendedDataListener(this);
        }
        replaceFragment(mHotTagFragment, TAG_SEARCH);
    }

    public void replaceFragment(Fragment fragment, String tag) {
        // The container is made visible before the commit. The commit runs later, and the tag is
        // also used as the back stack entry name, so a back press undoes the replace.
        mSearchFragmentLayout.setVisibility(View.VISIBLE);
        try{//commit throws if the activity state has already been saved
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out)
                    .replace(R.id.ctl_search_content_fragment, fragment, tag).addToBackStack(tag).commit();
        }catch (IllegalStateException e){
            // The failure is logged instead of crashing; the fragment is then not shown, although
            // the container has already been made visible.
            Crashlytics.log("main activity replaceFragment:"+e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getLifecycle().removeObserver(mViewModel);
    }

    protected void subscribeUi() {
        // Each observer is bound to this activity as LifecycleOwner, so it gets values only while
        // the activity is started and is removed when it is destroyed.
        if (mViewModel != null) {
            mViewModel.getToastMsg().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String msg) {
                    // A null or empty message is ignored.
                    if (msg != null && !msg.isEmpty()) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mViewModel.getToastId().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer resId) {
                    ToastUtil.showCenterToastShort(MainActivity.this, resId);
                }
            });

            mViewModel.getmToastCenterShortId().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer resId) {
                    // Only positive resource ids produce a toast; 0 or below means there is
                    // nothing to show.
                    if(resId>0){
                        ToastUtil.showCenterToastShort(MainActivity.this,resId);
                    }
                }
            });
            mViewModel.getPermissionsAllow().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean allow) {
                    // When permission is granted, previously liked image data is restored from a
                    // file through ImageRepository.
                    if (allow) {
                        //recovery like Image Data From file
                        ImageRepository.getInstance().recoveryOldLikedDataFromFile();
                    }
                }
            });
        }
    }

    public void showBottomNavigationView() {
        // Does nothing if the bar is already visible or a view Animation is still running.
        // Translation back to 0 slides the bar up, and visibility is set when the slide starts so
        // the bar is seen moving. The property animator starts on its own without start().
        if (mBottomNavigationView.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation currentAnimation = mBottomNavigationView.getAnimation();

        if (currentAnimation == null || currentAnimation.hasEnded()) {
            mBottomNavigationView.animate().
                    translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                    mBottomNavigationView.setVisibility(View.VISIBLE);
                }
            }).setDuration(DURATION);
        }
    }

    public void hideBottomNavigationView() {
        // Slides the bar down by its own height over 300 ms and sets it to GONE only when the
        // slide ends. Does nothing if it is already gone or a view Animation is running.
        if (mBottomNavigationView.getVisibility() == View.GONE) {
            return;
        }
        Animation currentAnimation = mBottomNavigationView.getAnimation();
        if (currentAnimation == null || currentAnimation.hasEnded()) {
            mBottomNavigationView.animate().translationY(mBottomNavigationView.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBottomNavigationView.setVisibility(View.GONE);
                }
            }).setDuration(300).start();
        }
    }

    /**
     * Implemented by pager fragments that should reload on resume, on tab selection and after
     * search closes.
     */
    public interface RefreshDataInterface {
        public void refreshData();
    }
}
