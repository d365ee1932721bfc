/*
 * Backs the full-screen image view. It pages in more images, saves, shares and sets wallpapers,
 * sends reports and analytics events, and decides when to offer the rate-us prompt. Results reach
 * the screen only through the MutableLiveData fields, while confirmations and failures go out as
 * toast resource ids through setmToastCenterShortId. Wallpaper and share-file work runs on
 * RxJava's io scheduler and is delivered on the Android main thread, where LiveData.setValue must
 * be called. loadMore writes to loadMoreImages directly, so getLoadMoreImages must run first to
 * create it, and setFragmentType should be called before buttonAnalysisData, which reads that
 * type.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.http.HttpRepository;
import com.nortenix.android_girlywallpapers.http.RequestData;
import com.nortenix.android_girlywallpapers.http.SuConsumer;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageSourceModel;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.FileUtil;
import com.nortenix.android_girlywallpapers.utils.ImageSaveHelper;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.SpHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ImageViewViewModel extends BaseViewModel {
    /**
     * Keys for the analytics Bundle built in sendAnalysisData and buttonAnalysisData; viewImage is
     * used as the event name rather than as a key.
     */
    private String imageId = "image_id";
    private String sectionName = "section_name";
    private String categoryName = "category_name";
    private String flagType = "flag_type";
    private String viewImage = "view_image";
    /**
     * Image type set through setFragmentType; buttonAnalysisData turns it into the category name,
     * while sendAnalysisData takes its type as an argument instead.
     */
    private int mFragmentType;

    /**
     * Cleared by loadMore once a page shorter than Constant.DEFAUT_PAGE_SIZE arrives;
     * setCanLoadMore is the only way to turn it back on.
     */
    private boolean canLoadMore = true;

    private ImageSourceModel mImageSource;

    /**
     * Posted true when a loadMore request fails; nothing here ever posts false.
     */
    public MutableLiveData<Boolean> loadMoreError;
    private MutableLiveData<ArrayList<Image>> loadMoreImages;
    /**
     * Pair of (show flag, title); checkShowRateUsDialog only posts true together with the title it
     * was given.
     */
    private MutableLiveData<Pair<Boolean,String>> showRateUsDialog;
    /**
     * Posted true only for a save whose result string is neither "error" nor "exit".
     */
    private MutableLiveData<Boolean> saveSuccessful;
    private MutableLiveData<Uri> shareUrl;
    /**
     * Ascending thresholds for formatLikeNumber; floorEntry picks the largest threshold not above
     * the value, so 1,500,000 maps to 1,000,000 and "M".
     */
    private NavigableMap<Long, String> suffixes = new TreeMap<>();



   public MutableLiveData<Pair<Boolean,String>> getShowRateUsDialog() {
       return showRateUsDialog;
   }

   public MutableLiveData<Uri> getShareUrl()
   {
       return shareUrl;
   }

    /**
     * Created lazily here, unlike the other LiveData fields, which the constructor creates.
     */
    public MutableLiveData<ArrayList<Image>> getLoadMoreImages() {
        if (loadMoreImages == null) {
            loadMoreImages = new MutableLiveData<>();
        }
        return loadMoreImages;
    }
    public MutableLiveData<Boolean> getSaveSuccessful() {
        return saveSuccessful;
    }

    public ImageViewViewModel() {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
        loadMoreError = new MutableLiveData<>();
        mImageSource = new ImageSourceModel();
        showRateUsDialog = new MutableLiveData<>();
        saveSuccessful = new MutableLiveData<>();
        shareUrl = new MutableLiveData<>();
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setFragmentType(int fragmentType) {
        this.mFragmentType = fragmentType;
    }

    /**
     * Shortens a count to at most one decimal. Negative values print "0" and values below 1000
     * print unchanged. Otherwise the value is divided by a tenth of its threshold: 1,234 gives
     * 1234/100 = 12, so "1.2K"; 2,000 gives 20, a whole ten, so "2K"; 15,000 gives 150, which is
     * not below 100, so the decimal is dropped and it prints 150/10 = "15K".
     */
    public String formatLikeNumber(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value < 0) return String.valueOf(0);
        if (value == Long.MIN_VALUE) return formatLikeNumber(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatLikeNumber(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Comparing the double quotient with the integer quotient detects a non-zero tenths digit,
        // e.g. 12/10d = 1.2 differs from 12/10 = 1; decimals appear only when the mantissa is a
        // single digit.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Sends the view-image analytics event.
     * @param image Image obj
     * @param imageType Image type
     */
    public void sendAnalysisData(Image image,int imageType){
        if (image != null){
            Bundle params = new Bundle();
            params.putCharSequence(imageId,String.valueOf(image.getId()));
            // The Daily and Hot sections are reported by section name taken from the
            // application-wide actionName; every other screen reports a category derived from the
            // image type.
            if (Constant.DAILY.equals(TICKApplication.getInstance().actionName) || Constant.HOT.equals(TICKApplication.getInstance().actionName)){
                params.putCharSequence(sectionName,TICKApplication.getInstance().actionName);
            }else {
                params.putCharSequence(categoryName, ImageSaveHelper.getImageTypeName(imageType));
            }
            fireBaseMessage(viewImage,params);
        }
    }

    /**
     * Does nothing once a short page has been seen. A failed request posts loadMoreError and
     * leaves canLoadMore unchanged, so a later call tries again.
     */
    public void loadMore(int type ,int pageNum,String keyword,String colorPath){
        if (!canLoadMore) {
            return;
        }
        LogUtil.logI("ImageViewViewModel loadMore images");
        // On success the page is also stored in ImageRepository under its type before it is
        // posted.
        mImageSource.getImages(type, pageNum, keyword, colorPath, new SuConsumer<RequestData<ArrayList<Image>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void acceptValue(RequestData<ArrayList<Image>> arrayListRequestData) {
                        ArrayList<Image> images = arrayListRequestData.images;
                        ImageRepository.getInstance().setCacheData(type, images);
                        loadMoreImages.setValue(images);
                        // A page shorter than the standard size is taken as the last one. If the
                        // last page is exactly full, loading stays enabled, so one more request is
                        // made, and the empty page it returns is posted and then stops loading.
                        if (images.size() < Constant.DEFAUT_PAGE_SIZE) {
                            ImageViewViewModel.this.setCanLoadMore(false);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadMoreError.setValue(true);
                    }
                });
    }

    public void report(String reportCase,int imageId){
        HttpRepository.getInstance().report(reportCase,String.valueOf(imageId)).
                subscribe(new SuConsumer<RequestData<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void acceptValue(RequestData<String> stringRequestData) {
                        LogUtil.logI("report \uff1a" + stringRequestData.toString());
                        // Only the exact status "success" counts; any other status, and any
                        // request error, shows the failure toast.
                        if (stringRequestData.status.equals("success")){
                            setmToastCenterShortId(R.string.send_success_name);
                        }else {
                            setmToastCenterShortId(R.string.send_faliure_name);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setmToastCenterShortId(R.string.send_faliure_name);
                    }
                });
    }

    //evaluate to show rate-us dialog
    public void checkShowRateUsDialog(String title){
        // Read once, before the preference lookup's callback runs, so the callback uses this value
        // even if the application state changes in between.
        final boolean shouldShowingConfirm = TICKApplication.getInstance().shouldShowingConfirm();
        SpHelper.getInstance().canShowRateUs(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isRate) {
                LogUtil.logI("checkShowRateUsDialog isRate is:" + isRate);
                if (shouldShowingConfirm && isRate){
                    LogUtil.logI("checkShowRateUsDialog action Name:" + TICKApplication.getInstance().actionName);
                    // Both conditions must hold; the application is notified before the dialog
                    // event is posted.
                    TICKApplication.getInstance().playWillShowRateUsDialog();
                    showRateUsDialog.setValue(new Pair<Boolean, String>(true,title));
                }
            }
        });
    }


    /**
     * Unlike sendAnalysisData, image must not be null here, and the category comes from
     * mFragmentType; flag is added only when it is non-null.
     */
    public void buttonAnalysisData(String buttonName,String flag,Image image){
        Bundle params = new Bundle();
        params.putCharSequence(imageId,String.valueOf(image.getId()));
        if (Constant.DAILY.equals(TICKApplication.getInstance().actionName) || Constant.HOT.equals(TICKApplication.getInstance().actionName)){
            params.putCharSequence(sectionName,TICKApplication.getInstance().actionName);
        }else {
            params.putCharSequence(categoryName, ImageSaveHelper.getImageTypeName(mFragmentType));
        }
        if (flag != null){
            params.putCharSequence(flagType,flag);
        }
        fireBaseMessage(buttonName,params);
    }

    public void save(String url, int imageType) {
        ImageSaveHelper.getInstance().save(url, imageType, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The callback string is "error" on failure. Every other value, including "exit",
                // is passed to MediaScannerConnection as a file path. Values other than "exit"
                // also count a download and post saveSuccessful, while the success toast shows in
                // both cases.
                if (s.equals("error")) {
                    setmToastCenterShortId(R.string.image_activity_save_failure);
                } else {
                    MediaScannerConnection.scanFile(TICKApplication.getInstance(), new String[]{s}, null, null);
                    if (!s.equals("exit")) {
                        TICKApplication.getInstance().downloadIncrement();
                        saveSuccessful.setValue(true);
                    }
                    setmToastCenterShortId(R.string.image_activity_save_successfully);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                setmToastCenterShortId(R.string.image_activity_save_failure);
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.N)
    private void setLockWallPaper(WallpaperManager mWallPaperManager,Bitmap bitmap) throws Exception{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mWallPaperManager.setBitmap(bitmap,null,true,WallpaperManager.FLAG_LOCK);
        }
    }


    public void setWallpaper(final Bitmap bitmap) {
        // A null bitmap fails at once with the failure toast and starts no background work.
        if (bitmap == null){
                setmToastCenterShortId(R.string.set_wallpaper_failed);
        } else {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    if (!emitter.isDisposed()){
                        try {
                            WallpaperManager wallpaperManager = getWallpaperManager();
                            // A device that reports no wallpaper support (API 23+) or a policy
                            // forbidding changes (API 24+) yields false rather than an exception.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                if (!wallpaperManager.isWallpaperSupported()){
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                if (!wallpaperManager.isSetWallpaperAllowed()){
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                            }
                            wallpaperManager.setBitmap(bitmap);
                            emitter.onNext(true);
                            emitter.onComplete();
                        }catch (Exception e){
                            LogUtil.logI("set lockscreen failed:" + e.getMessage());
                            e.printStackTrace();
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    }else {
                        emitter.onError(new Throwable("error:"));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean ret) throws Exception {
                            if (ret){
                                setmToastCenterShortId(R.string.image_activity_set_wallpaper);
                            }else {
                                setmToastCenterShortId(R.string.set_wallpaper_failed);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            setmToastCenterShortId(R.string.set_wallpaper_failed);
                        }
                    });
        }

    }

    private WallpaperManager getWallpaperManager() {
        return WallpaperManager.getInstance(TICKApplication.getInstance());
    }

    public void prepareShareUrl(final String url,final int imageId,final Bitmap bitmap) {

        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                if (!emitter.isDisposed()){
                    // Inside subscribe, this local shareUrl shadows the field; the field is only
                    // set in the main-thread consumers below.
                    Uri shareUrl = FileUtil.share(url, imageId, bitmap);
                    if (shareUrl != null){
                        emitter.onNext(shareUrl);
                        emitter.onComplete();
                    }else {
                        // A null Uri becomes an error, and the error consumer posts null to
                        // shareUrl, so observers must treat null as a failed share.
                        emitter.onError(new Throwable("share uri is null"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        shareUrl.setValue(uri);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        shareUrl.setValue(null);
                    }
                });
    }

}
