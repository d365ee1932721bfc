/*
 * Application that installs MultiDex, sets Glide's view tag id, stores itself as a static instance
 * and keeps in-memory like, share and download counters behind the interstitial and rate-us
 * checks. Likes and shares count only when SpHelper's canShowRateUs hands its callback true;
 * downloads change directly and never drop below zero.
 */
package com.nortenix.android_girlywallpapers.app;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.utils.SpHelper;

import io.reactivex.functions.Consumer;

public class TICKApplication extends AppStatusApplication implements ComponentCallbacks2 {
	
	private static TICKApplication application;
	private boolean canUseSvgPlaceHolder = true;
	private boolean canUseRoundForImage = true;
	private int likeCount = 0;
	private int shareCount = 0;
	private int downloadCount = 0;


	public boolean isCanUseSvgPlaceHolder() {
		return canUseSvgPlaceHolder;
	}

	public boolean isCanUseRoundForImage() {
		return canUseRoundForImage;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Done in attachBaseContext so classes in secondary dex files can load before onCreate
		// runs.
		MultiDex.install(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any Glide load into a view, which leaves the plain view tag free for other
		// uses.
		ViewTarget.setTagId(R.id.glide_tag);
		// getInstance returns null until this line has run.
		application = this;
		ImageRepository.getInstance();
	}

	public static TICKApplication getInstance(){
		return application;
	}

	// An interstitial is shown on every third download count
	public boolean canShowInterstitialWithDownloadRule() {
		// True at downloadCount 0, 3 or 6; false at 1, 2, 4 or 5.
		return downloadCount % 3 == 0;
	}

	public boolean afterDownloadCanShowRateUs() {
		return downloadCount == 2;
	}

	public void downloadIncrement() {
		downloadCount++;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void downloadDecrement() {
		downloadCount--;
		if (downloadCount < 0) {
			downloadCount = 0;
		}
	}

	public boolean shouldShowingConfirm() {
		// Any one threshold is enough: 0 likes, 0 shares and 2 downloads gives true.
		return likeCount >= 5 || downloadCount >= 2 || shareCount >= 2;
	}

	public void resetRateSetting() {
		// downloadCount is kept, so at 2 or more downloads shouldShowingConfirm stays true after a
		// reset.
		likeCount = 0;
		shareCount = 0;
	}

	public void shareIncrement() {
		SpHelper.getInstance().canShowRateUs(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean canShow) {
				if (canShow) {
					TICKApplication.this.shareCount++;
				}
			}
		});
	}

	public void likeIncrement() {
		SpHelper.getInstance().canShowRateUs(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean canShow) {
				if (canShow) {
					TICKApplication.this.likeCount++;
				}
			}
		});
	}

	public void playWillShowRateUsDialog() {
		getInstance().resetRateSetting();
		SpHelper.getInstance().playWillShowRateUsDialog();
	}

	public String actionName = "";
}
