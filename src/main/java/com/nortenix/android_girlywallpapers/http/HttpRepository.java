/*
 * Builds one shared Retrofit client over the Api interface and wraps each endpoint in a method
 * that fills in the repeated device parameters. A lazy holder runs construction once. It reads the
 * application ID and picks the full-size image size nearest the screen width. It then builds the
 * OkHttp client, the Retrofit instance on top of it, and the Api proxy from that. Each public
 * request method passes its Observable to translate, which runs the network work on the IO
 * scheduler and delivers results on the Android main thread. getImageType maps the app's integer
 * image-type constants to path strings for getImagesByType.
 */
package com.nortenix.android_girlywallpapers.http;

import android.os.Build;
import android.support.annotation.IntRange;
import android.util.DisplayMetrics;

import com.google.gson.GsonBuilder;
import com.nortenix.android_girlywallpapers.BuildConfig;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.utils.Constant;
import com.nortenix.android_girlywallpapers.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http  Dealer
 */
public class HttpRepository {
    /**
     * Set from BuildConfig in the constructor, then sent as the app query parameter, or as
     * bundle_id for reports.
     */
    private final String APPLICATION_ID;

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    /**
     * Applied alike to the connect, read and write timeouts, in seconds.
     */
    private final long Time_Out = 10; // in seconds
    /**
     * Sent as apiversion on every call except report.
     */
    private final String api_version = "4.0";
    private Api mApi;
    /**
     * Chosen once at construction from the screen width and sent as devicesize on every call
     * except report.
     */
    private Image_Size mDeviceSize;
    /**
     * The thumbnail size stays at 305x543 and is sent as thumb in the form 305x543.
     */
    private Image_Size mThumbnailSizeSize = Image_Size.$305x543;
    /**
     * Width and height pairs that are sent as size strings. Only the first four constants, in
     * declaration order, are candidates in findBestImageSize, so reordering them changes which
     * sizes are considered.
     */
    public enum Image_Size {
        $640x960(640,960),
        $640x1136(640,1136),
        $750x1334(750,1334),
        $1080x1920(1080,1920),
        $768x1024(768,1024),
        $1024x1024(1024,1024),
        $2048x2048(2048,2048),
        $208x369(208,369),
        $210x316(210,316),
        $305x543(305,543),
        $317x477(317,477),
        $1018x741(1018,741);

        private final int mWidth;
        private final int mHeight;
        Image_Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        /**
         * Formats the size as width, a lowercase x and height with no spaces, e.g. 750x1334, the
         * form used for both devicesize and thumb.
         */
        public String getDescription() {
            return mWidth +"x"+mHeight;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

    }
    /**
     * Private, so the only instance comes from the holder. It reads screen metrics through
     * TICKApplication, so the application object must exist before the first getInstance call.
     */
    private HttpRepository() {
        APPLICATION_ID = BuildConfig.APPLICATION_ID;
        mDeviceSize = findBestImageSize();

        // BASIC logging writes each request line and response status through LogUtil with tag
        // whttp, without headers or bodies.
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtil.logI("whttp","http result:"+message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(Time_Out, TimeUnit.SECONDS)
                .readTimeout(Time_Out, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(Time_Out, TimeUnit.SECONDS)
                .build();

        // Relative Api paths resolve against this base URL. The Gson converter turns JSON bodies
        // into RequestData, and the RxJava2 adapter makes each call an Observable that runs the
        // request when subscribed.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://images.example")
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();

        mApi = mRetrofit.create(Api.class);
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, thread-safely, when
     * getInstance first touches this class.
     */
    private static class HttpRepositoryHolder {
        public static final HttpRepository INSTANCE = new HttpRepository();
    }

    public static HttpRepository getInstance() {
        return HttpRepositoryHolder.INSTANCE;
    }

    /**
     * Picks, among 640x960, 640x1136, 750x1334 and 1080x1920, the width nearest the screen width
     * and breaks ties by the closer aspect ratio. For a 720x1280 screen the deltas are 80, 80, 30
     * and 360. The tie at 80 goes to 640x1136, whose ratio 0.563 is nearer the screen's 0.5625
     * than 0.667 is. Then 750x1334 wins with a delta of 30.
     */
    private static Image_Size findBestImageSize() {
        DisplayMetrics displayMetrics  = TICKApplication.getInstance().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Starting at the screen width means a candidate is taken only if it is closer than that,
        // so a screen narrower than 320 pixels keeps the default 640x960.
        int delta = screenWidth;
        Image_Size bestSize = Image_Size.$640x960; // default size
        // EnumSet.range follows declaration order, so this covers exactly the four constants from
        // $640x960 to $1080x1920.
        for (Image_Size imageSize : EnumSet.range(Image_Size.$640x960, Image_Size.$1080x1920)) {
            int thisDelta = Math.abs(screenWidth - imageSize.getWidth());
            if (thisDelta < delta) { // Trim to the nearest size
                delta = thisDelta;
                bestSize = imageSize;
            } else if (thisDelta == delta) { // If the right and left are equal, proportional to the height and width
                // Reached only on an exact tie in width distance, as with the two 640-wide sizes;
                // the candidate whose aspect ratio is nearer the screen's replaces the current
                // best.
                float oldRatio =(float)screenWidth/screenHeight;
                float bestRatio = (float)bestSize.getWidth()/bestSize.getHeight();
                float newRatio = (float)imageSize.getWidth()/imageSize.getHeight();
                if (Math.abs(newRatio-oldRatio)<Math.abs(bestRatio-oldRatio)) {
                    bestSize = imageSize;
                }
            }
        }
        return bestSize;
    }

    /**
     *
     * @param type 图片类型
     * @param pageNumber 需要显示第几页数据 从1开始
     */
    public Observable<RequestData<ArrayList<Image>>> getImagesByType(String type, int pageNumber){
        // Every argument except type and page comes from this repository or the Build constants;
        // os is Android followed by the release with no space, e.g. Android9.
        return translate(mApi.getImages(
                type,pageNumber
                ,APPLICATION_ID
                , Build.MODEL
                , mDeviceSize.getDescription()
                , "Android"+Build.VERSION.RELEASE
                , BuildConfig.VERSION_NAME
                , api_version
                , mThumbnailSizeSize.getDescription()));
    }

    /**
     *
     * @param featureName 标签名字
     * @param pageNumber 需要显示第几页数据 从1开始
     */
    public Observable<RequestData<ArrayList<Image>>> searchImage(String featureName, int pageNumber){
        return translate(mApi.searchImages(
                featureName,pageNumber
                ,APPLICATION_ID
                , Build.MODEL
                , mDeviceSize.getDescription()
                , "Android"+Build.VERSION.RELEASE
                , BuildConfig.VERSION_NAME
                , api_version
                , mThumbnailSizeSize.getDescription()));
    }


    /**
     *
     * @param name 标签名字
     * @param pageNumber 需要显示第几页数据 从1开始
     */
    public Observable<RequestData<ArrayList<Image>>> getCategoriesImagesWithName(String name, int pageNumber){
        return translate(mApi.getCategoriesImagesWithName(
                name,pageNumber
                ,APPLICATION_ID
                ,Build.MODEL
                ,mDeviceSize.getDescription()
                ,"Android"+Build.VERSION.RELEASE
                ,BuildConfig.VERSION_NAME
                ,api_version
                , mThumbnailSizeSize.getDescription()));
    }



    /**
     *
     * @param pageNumber 需要显示第几页数据 从1开始
     */
    public Observable<RequestData<ArrayList<Image>>> getCategoriesImagesWithColorHolder(int pageNumber){
        return translate(mApi.getCategoriesImagesWithColorHolder(
                pageNumber
                ,APPLICATION_ID
                ,Build.MODEL
                ,mDeviceSize.getDescription()
                ,"Android"+Build.VERSION.RELEASE
                ,BuildConfig.VERSION_NAME
                ,api_version
                , mThumbnailSizeSize.getDescription()));
    }

    /**
     *
     * @param color 颜色
     * @param pageNumber 需要显示第几页数据 从1开始
     */
    public Observable<RequestData<ArrayList<Image>>> getCategoriesImagesWithColor(String color, int pageNumber){
        return translate(mApi.getCategoriesImagesWithColor(
                color,pageNumber
                ,APPLICATION_ID
                ,Build.MODEL
                ,mDeviceSize.getDescription()
                ,"Android"+Build.VERSION.RELEASE
                ,BuildConfig.VERSION_NAME
                ,api_version
                , mThumbnailSizeSize.getDescription()));
    }




    /**
     * 获取推荐的 Tags
     */
    public Observable<RequestData<ArrayList<SearchTag>>> getRecommendedTag(){
        return translate (mApi.getRecommendedTag(
                APPLICATION_ID
                ,Build.MODEL
                ,mDeviceSize.getDescription()
                ,"Android"+Build.VERSION.RELEASE
                ,BuildConfig.VERSION_NAME
                ,api_version
                , mThumbnailSizeSize.getDescription()));

    }

    /**
     * 获取搜索的 Tags
     */
    public Observable<RequestData<ArrayList<String>>> getSearchSuggestions() {
        return translate (mApi.getSearchSuggestions(
                APPLICATION_ID
                ,Build.MODEL
                ,mDeviceSize.getDescription()
                ,"Android"+Build.VERSION.RELEASE
                ,BuildConfig.VERSION_NAME
                ,api_version
                , mThumbnailSizeSize.getDescription()));
    }

    /**
     * 获取 类别下面的图片
     */
    public Observable<RequestData<ArrayList<SearchTag>>> getFeaturedCatalogImages() {
        return translate (mApi.getFeaturedCatalogImages(
                APPLICATION_ID
                ,Build.MODEL
                ,mDeviceSize.getDescription()
                ,"Android"+Build.VERSION.RELEASE
                ,BuildConfig.VERSION_NAME
                ,api_version
                , mThumbnailSizeSize.getDescription()));
    }

    /**
     * 上传 举报
     */
    public Observable<RequestData<String>> report(String kind,String imageId) {
        // The full URL overrides the Retrofit base URL, and only bundle_id, kind and image_id are
        // sent, with no device parameters.
        return translate (mApi.report(
                "http://reports.example/user_report"
                ,APPLICATION_ID
                ,kind
                ,imageId));
    }

    /**
     * Returns a raw Observable so the typed public methods can return it without a cast.
     * subscribeOn moves the request to the IO pool, and observeOn delivers values and errors on
     * the main thread, so subscribers may touch views.
     */
    private <T> Observable translate(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static final String IMAGE_TYPE_HOT_STRING = "popular";
    public static final String IMAGE_TYPE_DAILY_STRING = "all";
    /**
     * Only the daily and hot constants map to strings, all and popular; any other value returns
     * null, even though the annotation allows 0 to 3.
     */
    public String getImageType(@IntRange(from=0,to=3) int type) {
        switch (type) {
            case Constant.IMAGE_TYPE_DAILY:
                return IMAGE_TYPE_DAILY_STRING;
            case Constant.IMAGE_TYPE_HOT:
                return IMAGE_TYPE_HOT_STRING;
            default:
                return null;
        }
    }
}
