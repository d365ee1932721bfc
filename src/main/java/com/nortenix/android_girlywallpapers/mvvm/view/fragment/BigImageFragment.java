/*
 * Shows one full-size image in a pinch-zoom view and can set it as the wallpaper through the host
 * activity. newInstance stores the Image in the arguments, getBundleData reads it back, and
 * onActivityCreated starts the Glide load. Glide's callbacks set the load-complete or load-fail
 * flag, hide the progress bar, and can start a wallpaper set that was requested before the load
 * finished. The host must be an ImageViewActivity, because onAttach casts the context to it.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.ImageViewActivity;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.BaseViewModel;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;
import com.nortenix.android_girlywallpapers.widget.GlideApp;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;
import com.nortenix.android_girlywallpapers.widget.PinchImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BigImageFragment extends MvvmFragment<BaseViewModel> {

    private static final String IMAGE = "image";

    private PinchImageView mPinchImageView;
    private ProgressBar mProgressBar;

    /**
     * Set only by Glide's success callback; getBitmap relies on it to know the view holds a
     * BitmapDrawable.
     */
    private boolean mImageLoadComplete = false;
    private boolean mImageLoadFail = false;
    /**
     * Read only in onResourceReady, so it has an effect only if it is set before the load
     * completes.
     */
    private boolean isSetWallPaperAfterLoaded = false;

    private Image image;
    private ImageViewActivity imageViewActivity;

    public BigImageFragment() {}

    public void setSetWallPaperAfterLoaded(boolean setWallPaperAfterLoaded) {
        isSetWallPaperAfterLoaded = setWallPaperAfterLoaded;
    }

    /**
     * Putting the image in the arguments bundle lets the framework restore it when it recreates
     * the fragment.
     */
    public static BigImageFragment newInstance(Image image) {

        BigImageFragment fragment = new BigImageFragment();
        Bundle b = new Bundle();
        b.putParcelable(IMAGE, image);
        fragment.setArguments(b);

        return fragment;
    }

    public boolean ismImageLoadComplete() {
        return mImageLoadComplete;
    }

    public boolean ismImageLoadFail() {
        return mImageLoadFail;
    }

    @Override
    protected Class<BaseViewModel> providerViewModel() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        imageViewActivity = (ImageViewActivity) context;
    }

    @Override
    public int providerLayoutId() {
        return R.layout.fragment_big_image;
    }

    @Override
    public void getBundleData() {
        // Until this runs, image is null, so getImageId returns 0.
        image = getArguments().getParcelable(IMAGE);
    }

    @Override
    public void initView(View view) {
        mPinchImageView = view.findViewById(R.id.iv_big);
        mProgressBar = view.findViewById(R.id.progressBar);
    }

    public Bitmap getBitmap() {
        // Returns null until the load succeeds, so callers must handle a null bitmap.
        if (mImageLoadComplete) {
            return ((BitmapDrawable) mPinchImageView.getDrawable()).getBitmap();
        }
        return null;
    }

    /**
     * Uses Glide's blocking submit().get() on an IO thread to fetch the bitmap, then passes it to
     * the activity on the main thread. Any failure shows a toast.
     */
    public void loadAndSetWallpaper() {

        // 将set图片操作放在异步线程
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Skips the blocking fetch if the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    try {
                        emitter.onNext(GlideApp.with(TICKApplication.getInstance())
                                .asBitmap()
                                .load(image.getUrl())
                                .submit()
                                .get());
                        emitter.onComplete();
                    } catch (Exception e){
                        e.printStackTrace();
                        // Wraps only the message, so the error consumer never sees the original
                        // exception type.
                        emitter.onError(new Throwable(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        imageViewActivity.setWallPaper(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showCenterToastShort(getContext(), R.string.set_wallpaper_failed);
                    }
                });
    }

    public Image getImage() {
        return image;
    }

    public int getImageId() {
        return image == null ? 0 : image.getId();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPinchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the activity's UI through ImageViewActivity.toggle.
                if (imageViewActivity != null) imageViewActivity.toggle();
            }
        });

        // Passes the thumbnail URL as well as the full URL. Both callbacks return false, so Glide
        // still does its normal handling of the target.
        GlideRepository.loadImage(mPinchImageView, image.getUrl(), image.thumb_url, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                mImageLoadFail = true;

                // Shows the error toast only when this image's fragment is the current page, so
                // off-screen pages fail silently. With no activity, it always shows the toast.
                if (imageViewActivity != null) {
                    if (imageViewActivity.isCurrentFragment(image.id)) {
                        ToastUtil.showCenterToastShort(getContext(), R.string.fail_2_load);
                    }
                } else {
                    ToastUtil.showCenterToastShort(getContext(), R.string.fail_2_load);
                }
                mProgressBar.setVisibility(View.GONE);

                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                mImageLoadComplete = true;
                mProgressBar.setVisibility(View.GONE);

                // This is the path for a wallpaper request made while the image was still loading.
                if (imageViewActivity != null && isSetWallPaperAfterLoaded) {
                    loadAndSetWallpaper();
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the flags so a destroyed instance no longer reports a loaded image or a pending
        // wallpaper request.
        mImageLoadComplete = false;
        mImageLoadFail = false;
        isSetWallPaperAfterLoaded = false;
        super.onDestroy();
    }
}
