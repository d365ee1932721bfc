/*
 * Shows a full-screen pager of wallpaper images with ad pages mixed in, and lets the user like,
 * download, share, report or set the current image as wallpaper. AdsHelper decides which pager
 * positions are ad slots, and every action first maps the pager position back to an index in the
 * image list with getRealDataIndex. The same list object is held by the activity and by the inner
 * adapter, so pages appended by the load-more observer reach the pager without copying. Results
 * from the view model (share URI, save outcome, new pages, rate-us decision) come back through
 * LiveData observers registered in subscribeUi. getBundleData must run before initData, which
 * reads mArgs.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.activity;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListener;
import com.common.android.ads.tools.AdsTools;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.arguments.ImageViewActivityArgs;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.BigImageFragment;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.BigRectAdFragment;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.dialog.ImageViewMenuDialog;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.ImageViewViewModel;
import com.nortenix.android_girlywallpapers.utils.AdsHelper;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.DialogHelper;
import com.nortenix.android_girlywallpapers.utils.DisplayUtil;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.PermissionsHelper;
import com.nortenix.android_girlywallpapers.utils.ShareUtil;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdsListener only so that onAdsExpanded can log the first banner expansion; the other
 * ad callbacks do nothing.
 */
public class ImageViewActivity extends AdsActivity<ImageViewViewModel> implements View.OnClickListener, AdsListener {
	private ConstraintLayout mContainer;
	private ConstraintLayout mLikedLayout;
	private AppCompatCheckBox mLikedCheckBox;
	private ImageView mReportIv;
	private ConstraintLayout mMenuLayout;
	private ViewPager mImageViewPager;
	private ImageView mBackIv;
	private ImageView mSetWallpaperIv;
	private ImageView mDownloadIv;
	private TextView mLikedNum;
	private ImageView mShareIv;
	/**
	 * Besides paging, the adapter remembers the last image fragment that became the primary page,
	 * which wallpaper, share and download use.
	 */
	private MImageAdapter mAdapter;
	/**
	 * Cleared when the report menu opens and set again by the dialog's dismiss listener, so
	 * repeated taps on the report icon cannot open a second menu.
	 */
	private boolean isReportEnable = true;
	private ImageViewMenuDialog mMenuDialog;
	/**
	 * Holds real images only, with no ad slots. Indexes into it must come from getRealDataIndex,
	 * never from a raw pager position.
	 */
	private List<Image> mData;
	private ImageViewActivityArgs mArgs;
	private ColorDrawable colorDrawable;
	private Dialog mConnectionErrorDialog;
	/**
	 * Time of the last share tap in milliseconds; 0 means no tap yet. shareImage uses it to
	 * debounce.
	 */
	private long mLastClickShare = 0L;

	@Override
	protected Class<ImageViewViewModel> providerViewModel() {
		return ImageViewViewModel.class;
	}

	@Override
	protected void onResume() {
		// Full screen is reapplied on every resume, but only when FLAG_FULLSCREEN is not already
		// set.
		hideStatusBar();
		super.onResume();
	}

	private void hideStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
			hideSystemUI();
		}
	}

	@Override
	public int providerLayoutId() {
		return R.layout.activity_image_view;
	}

	@Override
	boolean isShowBannerAds() {
		return true;
	}

	@Override
	boolean isShowRectAds() {
		return true;
	}

	private void showBanner() {
		// The activity is passed as listener only until the first banner has expanded, so
		// onAdsExpanded logs that event once.
		AdsHelper.getInstance().showBanner(this, AdsHelper.getInstance().isFirstShowBannerAd() ? this : null);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mMenuLayout is assigned only in initView, so this block needs initView to have run
		// inside super.onCreate. On tablets it lifts the menu 100dp above the bottom.
		if (AdsTools.isTablet(this)) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mMenuLayout.getLayoutParams();
			layoutParams.bottomMargin = DisplayUtil.dp2Px(this, 100);
			mMenuLayout.setLayoutParams(layoutParams);
		}
		showBanner();
	}

	@Override
	protected void onDestroy() {
		if (mAdapter != null) {
			mAdapter = null;
		}
		if (mImageViewPager != null) {
			mImageViewPager = null;
		}
		if (mData != null) {
			mData = null;
		}
		super.onDestroy();
	}

	private void setReportVisibility(int visibility) {
		mReportIv.setVisibility(visibility);
	}

	@Override
	public void initData() {
		mViewModel.setFragmentType(mArgs.mImageType);
		//加载内存中的数据到UI
		getImagesDataFromImageRepository();
		// mFirstImageIndex is a data index; the pager position is that index plus the ads placed
		// before it. For example, a tap on image 5 with getAdNumber(6) returning 1 opens pager
		// position 6.
		int current = mArgs.mFirstImageIndex;
		//获取到在第几页广告后
		int adNumber = AdsHelper.getInstance().getAdNumber(current + 1);
		//当点击第一个图片时，显示的是第几个图片，应该加上几个广告
		current = current + adNumber;
		// The white background is set on the container in code.
		colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.white));
		mContainer.setBackground(colorDrawable);
		sendAnalysisData(mArgs.mFirstImageIndex);
		supportPostponeEnterTransition();
		// mData is handed to the adapter as the same list object, so later addAll calls on mData
		// change the adapter's data too.
		mAdapter = new MImageAdapter(getSupportFragmentManager(), mData);
		mImageViewPager.setAdapter(mAdapter);
		mImageViewPager.setCurrentItem(current);
		// An empty list or an out-of-range start index only logs here, and the like count is left
		// unset.
		try {
			mLikedNum.setText(mViewModel.formatLikeNumber(mData.get(mArgs.mFirstImageIndex).getLikes()));
		} catch (IndexOutOfBoundsException e) {
			LogUtil.logI("ImageViewActivity IndexOutOfBoundsException:" + e.getMessage());
		}
		//第一次进入初始化是第一个图片
		if (mArgs.mFirstImageIndex == 0) {
			// setCurrentItem(0) does not change the pager's item, so onPageSelected does not fire
			// for it. This call fills in the like state that the listener supplies for every other
			// start position.
			checkLikedImage(0);
		}
	}

	private void getImagesDataFromImageRepository() {
		// The list is picked by mArgs.mImageType; initData relies on this to fill mData before
		// building the adapter.
		mData = ImageRepository.getInstance().getCacheDataByClone(mArgs.mImageType);
	}

	@Override
	public void getBundleData() {
		mArgs = ImageViewActivityArgs.deserializeFrom(getIntent());
	}

	@Override
	public Dialog providerPermissionDialog() {
		return DialogHelper.createPermissionDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoStorageSetting();
			}
		});
	}

	public Dialog getConnectionErrorDialog() {
		// Created on first use and reused afterwards, so repeated network failures show the same
		// dialog.
		if (null == mConnectionErrorDialog) {
			mConnectionErrorDialog = DialogHelper.createNoNetWorkDialog(this);
		}
		return mConnectionErrorDialog;
	}

	@Override
	protected void initView() {
		mContainer = findViewById(R.id.cl_container);
		mLikedLayout = findViewById(R.id.cl_liked);
		mLikedLayout.setOnClickListener(this);
		mMenuLayout = findViewById(R.id.cl_menu);
		mLikedCheckBox = findViewById(R.id.cb_liked);
		// The checkbox is not clickable, so taps go to mLikedLayout and the checked state changes
		// only in onLikedClick.
		mLikedCheckBox.setClickable(false);
		mReportIv = findViewById(R.id.iv_report);
		mReportIv.setOnClickListener(this);
		mImageViewPager = findViewById(R.id.vp_images);
		mBackIv = findViewById(R.id.iv_back);
		mBackIv.setOnClickListener(this);
		mSetWallpaperIv = findViewById(R.id.iv_set_wallpaper);
		mSetWallpaperIv.setOnClickListener(this);
		mDownloadIv = findViewById(R.id.iv_download);
		mDownloadIv.setOnClickListener(this);
		mLikedNum = findViewById(R.id.tv_liked);
		mShareIv = findViewById(R.id.iv_share);
		mShareIv.setOnClickListener(this);
		mImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// On an ad page the menu, report icon and banner are hidden. On an image page they
				// come back, and the position is mapped to a data index that drives the like
				// checkbox and the like count.
				if (AdsHelper.getInstance().checkIsAdRow(position)) {
					hideMenuLayout();
				} else {
					showMenuLayout();
					int index = AdsHelper.getInstance().getRealDataIndex(position);
					checkLikedImage(index);
					mLikedNum.setText(mViewModel.formatLikeNumber(mData.get(index).getLikes()));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void showNetworkToast() {
		ToastUtil.showCenterToastShort(this, R.string.check_network);
	}

	private int mClickCountNoConnection = 0;

	/**
	 * Counts offline failures of user actions. Up to MAX_SHOW_NETWORK_ERROR of them show a toast;
	 * the next one resets the count and shows the dialog. With a limit of 3, failures 1 to 3
	 * toast, the 4th shows the dialog, and the 5th toasts again.
	 */
	protected void countNetworkError() {
		mClickCountNoConnection++;
		LogUtil.logI("mClickCountNoConnection:"+mClickCountNoConnection);
		if (mClickCountNoConnection <= Constant.MAX_SHOW_NETWORK_ERROR) {
			showNetworkToast();
		} else {
			mClickCountNoConnection = 0;
			getConnectionErrorDialog().show();
		}
	}

	private void showMenuLayout() {
		// The banner is shown again whenever the menu returns, because hideMenuLayout removes it.
		showBanner();
		setMenuLayoutVisibility(View.VISIBLE);
		setReportVisibility(View.VISIBLE);
	}

	private void hideMenuLayout() {
		setMenuLayoutVisibility(View.GONE);
		setReportVisibility(View.GONE);
		AdsHelper.getInstance().removeBanner();
	}

	public void setMenuLayoutVisibility(int visibility) {
		mMenuLayout.setVisibility(visibility);
	}

	private void checkLikedImage(int index) {
		int size = mData.size();
		// An index outside the list leaves the checkbox in its previous state.
		if (index >= 0 && index < size) {
			Image image = mData.get(index);
			boolean like = ImageRepository.getInstance().isLiked(image.getId());
			mLikedCheckBox.setChecked(like);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.iv_set_wallpaper:
				set2Wallpaper();
				break;
			case R.id.iv_download:
				downloadImage();
				break;
			case R.id.iv_share:
				shareImage();
				break;
			case R.id.iv_report:
				// Ignored while the report menu is already open.
				if (isReportEnable) {
					showBottomMenu();
				}
				break;
			case R.id.cl_liked:
				onLikedClick();
				break;
			default:
				break;
		}
	}

	private void set2Wallpaper() {
		// Four cases. With no image fragment yet, a toast is shown. A failed load counts a network
		// error when offline and toasts otherwise. A load still in progress gets a flag to set the
		// wallpaper once it finishes. A loaded image is set right away.
		BigImageFragment currentFragment = mAdapter.getCurrentFragment();
		if (currentFragment == null) {
			ToastUtil.showCenterToastShort(this, R.string.image_is_not_loaded);
			return;
		} else if (currentFragment.ismImageLoadFail()) {
			if (!mViewModel.hasConnection()) {
				countNetworkError();
			} else {
				ToastUtil.showCenterToastShort(this, R.string.image_is_not_loaded);
			}
		} else if (!currentFragment.ismImageLoadComplete()) {
			currentFragment.setSetWallPaperAfterLoaded(true);
			ToastUtil.showCenterToastShort(this, R.string.set_wallpaper_ing);
		} else {
			ToastUtil.showCenterToastShort(this, R.string.set_wallpaper_ing);
			currentFragment.loadAndSetWallpaper();
		}
	}

	/**
	 * Receives the bitmap for the wallpaper; a null bitmap only shows the failure toast. The
	 * set-wallpaper analytics event is sent in both cases.
	 */
	public void setWallPaper(Bitmap bitmap) {
		if (bitmap != null) {
			mViewModel.setWallpaper(bitmap);
		} else {
			ToastUtil.showCenterToastShort(this, R.string.set_wallpaper_failed);
		}
		buttonAnalysisData("image_set_wallpaper", null);
	}

	private void showBottomMenu() {
		// If the index is out of range, the menu is still shown but receives id 0.
		int realDataIndex = AdsHelper.getInstance().getRealDataIndex(mImageViewPager.getCurrentItem());
		Image image = null;
		try {
			image = mData.get(realDataIndex);
		} catch (IndexOutOfBoundsException e) {

		}
		isReportEnable = false;
		getMenuDialog().show(getSupportFragmentManager(), "menu", image != null? image.getId():0);
	}

	private void downloadImage() {
		// Download starts only after the storage permission result. A refusal shows the dialog
		// that leads to settings, and any exception while reading the current image shows the
		// save-failure toast.
		PermissionsHelper.requestPermissions(this, new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) {
				if (aBoolean) {
					try {
						int realDataIndex = AdsHelper.getInstance().getRealDataIndex(mImageViewPager.getCurrentItem());
						Image image = mData.get(realDataIndex);
						startDownloadImage(image);
					} catch (Exception e) {
						ToastUtil.showCenterToastShort(ImageViewActivity.this, R.string.image_activity_save_failure);
					}
				} else {
					getPermissionDialog().show();
				}
			}
		});
	}

	private void startDownloadImage(Image image) {
		// Only a failed load while offline stops the download. With no current fragment, the
		// download still runs from the image URL.
		BigImageFragment currentFragment = mAdapter.getCurrentFragment();
		if (currentFragment != null) {
			if (currentFragment.ismImageLoadFail() && !mViewModel.hasConnection()) {
				countNetworkError();
				return;
			}
		}
		ToastUtil.showCenterToastShort(this, R.string.start_downloading);
		mViewModel.save(image.getUrl(), image.getId());
	}

	/**
	 * Returns early on an empty list or an index past its end, so a tap on the like button can do
	 * nothing.
	 */
	private void onLikedClick() {
		if (mData.isEmpty()) {
			return;
		}
		int realDataIndex = AdsHelper.getInstance().getRealDataIndex(mImageViewPager.getCurrentItem());
		if (realDataIndex >= mData.size()) {
			return;
		}
		Image image = mData.get(realDataIndex);
		mViewModel.buttonAnalysisData("image_like", null, image);
		int likesNum = image.getLikes();
		// The checkbox state decides the direction. Liking stores the image in the repository,
		// raises the app-wide like counter and may lead to the rate-us dialog. Unliking deletes it
		// by id.
		if (!mLikedCheckBox.isChecked()) {
			ImageRepository.getInstance().insert(image);
			mLikedCheckBox.setChecked(true);
			ToastUtil.showCenterToastShort(this, R.string.image_activity_add_like);
			TICKApplication.getInstance().likeIncrement();
			mViewModel.checkShowRateUsDialog("likes");
			likesNum += 1;
		} else {
			mLikedCheckBox.setChecked(false);
			ToastUtil.showCenterToastShort(this, R.string.image_activity_remove_like);
			ImageRepository.getInstance().delete(image.getId());
			likesNum -= 1;
		}
		// The stored and shown count never goes below 0. For example, un-liking an image with 0
		// likes stores and shows 0.
		image.setLikesNum(likesNum > 0? likesNum:0);
		// The text is refreshed from the image after the clamp, so it shows the stored value.
		mLikedNum.setText(mViewModel.formatLikeNumber(image.getLikes()));
	}

	/**
	 * Takes a data index, not a pager position. Any exception is swallowed, so a failed analytics
	 * call never reaches the caller.
	 */
	public void sendAnalysisData(int index) {
		try {
			if (null != mData && mData.size() > index) {
				Image image = mData.get(index);
				mViewModel.sendAnalysisData(image, mArgs.mImageType);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Returns false until an image page has become primary. While an ad page is shown, it compares
	 * against the last image fragment.
	 */
	public boolean isCurrentFragment(int id) {
		BigImageFragment currentFragment = mAdapter.getCurrentFragment();
		if (null != currentFragment) {
			return currentFragment.getImage().getId() == id;
		}
		return false;
	}

	/**
	 * Switches the menu between visible and hidden. The preview event is logged only when the menu
	 * is shown.
	 */
	public void toggle() {
		if (mMenuLayout.getVisibility() == View.VISIBLE) {
			hideMenuLayout();
		} else {
			showMenuLayout();
			buttonAnalysisData("image_preview", null);
		}
	}

	/**
	 * Does nothing once mImageViewPager is null after onDestroy, and swallows errors from an ad or
	 * out-of-range position.
	 */
	public void buttonAnalysisData(String section, String action) {
		if (mImageViewPager != null) {
			try {
				int currentItem = mImageViewPager.getCurrentItem();
				int realDataIndex = AdsHelper.getInstance().getRealDataIndex(currentItem);
				Image image = mData.get(realDataIndex);
				mViewModel.buttonAnalysisData(section, action, image);
			} catch (Exception e) {
			}
		}
	}

	private void shareImage() {
		// Each tap moves the timestamp, even an ignored one. Taps at 0, 500, 1400 and 2600 ms
		// share only at 0 and 2600, because each of the middle taps came less than 1000 ms after
		// the one before it.
		if (mLastClickShare == 0) {
			mLastClickShare = System.currentTimeMillis();
			shareImageNow();
		} else {
			long now = System.currentTimeMillis();
			if ((now - mLastClickShare) > 1000) {
				mLastClickShare = now;
				shareImageNow();
			} else {
				mLastClickShare = now;
			}
		}
	}

	private void shareImageNow() {
		//将Bitmap转换成uri
		BigImageFragment currentFragment = mAdapter.getCurrentFragment();
		// As in set2Wallpaper, there is nothing to share until setPrimaryItem has seen an image page.
		if (currentFragment == null) {
			// A toast is shown and nothing is shared.
			ToastUtil.showCenterToastShort(this, R.string.image_is_not_loaded);
			return;
		}
		if (currentFragment.ismImageLoadFail()) {
			if (!mViewModel.hasConnection()) {
				countNetworkError();
			} else {
				ToastUtil.showCenterToastShort(this, R.string.image_is_not_loaded);
			}
			return;
		}
		// Stops without a message when the list is empty.
		if (mData.isEmpty()) {
			return;
		}
		Bitmap tempBitmap = currentFragment.getBitmap();
		// A null bitmap is ignored without a message. Otherwise the share URI is delivered later
		// through the getShareUrl observer.
		if (null != tempBitmap) {
			Image image = currentFragment.getImage();
			mViewModel.prepareShareUrl(image.getUrl(), image.getId(), tempBitmap);
		}
	}

	@Override
	protected void subscribeUi() {
		super.subscribeUi();
		// A non-null URI counts a share, may trigger rate-us and opens the share sheet; a null URI
		// means preparing the share failed.
		mViewModel.getShareUrl().observe(this, new Observer<Uri>() {
			@Override
			public void onChanged(@Nullable Uri uri) {
				if (null != uri) {
					TICKApplication.getInstance().shareIncrement();
					mViewModel.checkShowRateUsDialog(Constant.SHARES);
					ShareUtil.shareImage(ImageViewActivity.this, uri);
				} else {
					ToastUtil.showCenterToastShort(ImageViewActivity.this, R.string.sharing_failure);
				}
			}
		});
		mViewModel.loadMoreError.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				// On a load-more error the adapter is refreshed, so the pages it shows are rebuilt
				// from the current data.
				mAdapter.notifyDataSetChanged();
			}
		});
		mViewModel.getShowRateUsDialog().observe(this, new Observer<Pair<Boolean, String>>() {
			@Override
			public void onChanged(@Nullable Pair<Boolean, String> pair) {
				// Only the Boolean decides; the String in the pair is not read.
				if (pair.first) {
					showRateUsDialog();
				}
			}
		});
		mViewModel.getSaveSuccessful().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean saveSuccessful) {
				// If a download makes the rate-us dialog possible, only that check runs and the
				// handler returns before the download analytics event. Otherwise an interstitial
				// is tried when online and allowed by the download rule.
				if (saveSuccessful) {
					LogUtil.logI("ImageViewActivity 下载次数:"+TICKApplication.getInstance().getDownloadCount());
					if (TICKApplication.getInstance().afterDownloadCanShowRateUs()) {
						LogUtil.logI("ImageViewActivity 下载完成检查是否可以显示rate us:");
						mViewModel.checkShowRateUsDialog("downloads");
						return;
					} else {
						boolean canShow = TICKApplication.getInstance().canShowInterstitialWithDownloadRule();
						LogUtil.logI("ImageViewActivity 是否可以显示下载广告:"+canShow);
						if (mViewModel.hasConnection() && canShow) {
							//尝试是显示下载插屏广告
							boolean interstitialAdLoaded = AdsHelper.getInstance().showInterstitialAd(ImageViewActivity.this);
							LogUtil.logI("ImageViewActivity InterstitialAd是否加载成功:"+interstitialAdLoaded);
							if (!interstitialAdLoaded) {
								//万一没有广告可以显示，就不消耗次数。
								TICKApplication.getInstance().downloadDecrement();
							}
						}
					}
					buttonAnalysisData("image_download", null);
				}
			}
		});

		mViewModel.getLoadMoreImages().observe(this, new Observer<ArrayList<Image>>() {
			@Override
			public void onChanged(@Nullable ArrayList<Image> images) {
				// mData is the adapter's own list, so after addAll the getCount result includes
				// the new images and their ad slots.
				mData.addAll(images);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	public void report(@StringRes int actionStringID) {
		String action = getString(actionStringID);
		int item = mImageViewPager.getCurrentItem();
		int realDataIndex = AdsHelper.getInstance().getRealDataIndex(item);
		Image image = mData.get(realDataIndex);
		buttonAnalysisData("image_flag", action);
		if (action.equals(getResources().getString(R.string.action_copyrighted))) {
			startActivity(CopyrightedActivity.getIntent(action, String.valueOf(image.getId()), this));
		} else {
			mViewModel.report(action, image.getId());
		}
	}

	@Override
	public void onBackPressed() {
		// Back only finishes this activity.
		finish();
	}

	private Dialog mRateUsDialog;

	private void showRateUsDialog() {
		if (null == mRateUsDialog) {
			mRateUsDialog = DialogHelper.createRateDialog(this);
		}
		// The broadcast is sent each time the rate-us dialog is shown, and the dialog itself is
		// created once and reused.
		sendBroadcast(new Intent("com.android.porting.common.rateus"));
		mRateUsDialog.show();
	}

	public ImageViewMenuDialog getMenuDialog() {
		// Built once. Dismissing the menu re-enables report and reapplies full screen, and each
		// item maps to a report action and then closes the menu.
		if (mMenuDialog == null) {
			mMenuDialog = ImageViewMenuDialog.newInstance();
			mMenuDialog.setOnDismissListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isReportEnable = true;
					hideStatusBar();
				}
			});
			mMenuDialog.setOnMenuItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.tv_bad_quality:
							report(R.string.action_bad_quality);
							break;
						case R.id.tv_not_of_public_interest:
							report(R.string.action_not_of_public_interest);
							break;
						case R.id.tv_copyrighted:
							report(R.string.action_copyrighted);
							break;
						case R.id.tv_offensive:
							report(R.string.action_offensive);
							break;
						case R.id.tv_sexually_explicit:
							report(R.string.action_sexually_explicit);
							break;
						default:
							break;
					}
					mMenuDialog.dismiss();
				}
			});
		}
		return mMenuDialog;
	}

	@Override
	public void onAdsLoaded(AdType adType) {

	}

	@Override
	public void onAdsFailed(AdType adType, AdsErrorCode errorCode) {

	}

	@Override
	public void onAdsClicked(AdType adType) {

	}


	@Override
	public void onAdsExpanded(AdType adType) {
		// The first expanded banner sends one analytics event. Clearing the flag also makes later
		// showBanner calls pass no listener.
		if (AdsHelper.getInstance().isFirstShowBannerAd()) {
			AdsHelper.getInstance().setFirstShowBannerAd(false);
			Bundle bundle = new Bundle();
			bundle.putCharSequence("section_name", TICKApplication.getInstance().actionName);
			AnalyticsCenter.getInstace().sendEvent2Firebase("ads_banner", bundle);
		}
	}

	@Override
	public void onAdsCollapsed(AdType adType) {

	}

	/**
	 * Pages cover the images plus the ad slots from AdsHelper. Each position is either a
	 * BigRectAdFragment or a BigImageFragment for the mapped data index.
	 */
	private class MImageAdapter extends FragmentStatePagerAdapter {
		private final List<Image> mImageData;
		private BigImageFragment mCurrentFragment;

		public MImageAdapter(FragmentManager fm, List<Image> data) {
			super(fm);
			mImageData = data;
		}

		@Override
		public Fragment getItem(int position) {
			// Ad positions get a new ad fragment, and other positions are mapped to their image.
			if (AdsHelper.getInstance().checkIsAdRow(position)) {
				return BigRectAdFragment.newInstance();
			} else {
				int realDataIndex = AdsHelper.getInstance().getRealDataIndex(position);
				return BigImageFragment.newInstance(mImageData.get(realDataIndex));
			}
		}

		@Override
		public Object instantiateItem(final ViewGroup container, int position) {
			// liked images have no paged loading
			if (position == getCount() - 1 && mArgs.mImageType != Constant.IMAGE_TYPE_LIKED) {
				// The next page is requested only when the last position is built and the list
				// size is a multiple of the page size. With a page size of 20, 40 images request
				// page 3, while 45 images request nothing more, since a short page marks the end.
				if ((mImageData.size() % Constant.DEFAUT_PAGE_SIZE) == 0) {
					int page = (mImageData.size() / Constant.DEFAUT_PAGE_SIZE) + 1;
					mViewModel.loadMore(mArgs.mImageType, page, mArgs.mFeaturedName, mArgs.mColorHexString);
				}
			}
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			if (object instanceof Fragment) {
				((Fragment) object).onDestroy();
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Only image fragments are stored, so while an ad page is primary, getCurrentFragment
			// still returns the last image fragment.
			if (!AdsHelper.getInstance().checkIsAdRow(position) && object instanceof BigImageFragment) {
				mCurrentFragment = (BigImageFragment) object;
			}
			super.setPrimaryItem(container, position, object);
		}

		public BigImageFragment getCurrentFragment() {
			return mCurrentFragment;
		}

		@Override
		public int getCount() {
			// Returns 0 for an empty or null list. Otherwise it adds the ads among the images: 20
			// images with getAdNumber(20) returning 2 give 22 pages.
			if (null != mImageData && !mImageData.isEmpty()) {
				int positionCount = mImageData.size();
				int adCount = AdsHelper.getInstance().getAdNumber(positionCount);
				positionCount += adCount;
				return positionCount;
			}
			return 0;
		}
	}

}
