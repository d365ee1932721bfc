/*
 * Configures Glide for the app and offers static helpers that build image requests. applyOptions
 * sets app-wide defaults that the generated GlideApp requests inherit. The helpers load into an
 * ImageView in one of three ways. The first shows a centre-cropped thumbnail before the full
 * image. The second uses a cached request whose rounding and placeholder depend on two flags read
 * from the application. The third rounds the image and uses a placeholder the caller gives. All
 * rounding comes from getMultiTransformation.
 */
package com.nortenix.android_girlywallpapers.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.utils.DisplayUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@GlideModule
public class GlideRepository extends AppGlideModule {

    private static GlideRequests mGlideRequest;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory at
        // the cost of alpha. disallowHardwareConfig keeps bitmaps in ordinary memory, where their
        // pixels stay readable by software, which hardware bitmaps do not allow.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .disallowHardwareConfig()
        );
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source data and the transformed result. The thumbUrl
     * request is displayed until the full image arrives, and dontAnimate drops the fade between
     * them.
     */
    public static void loadImage(ImageView imageView, String url, String thumbUrl, RequestListener listener) {
        GlideApp.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .thumbnail(GlideApp.with(imageView.getContext()).load(thumbUrl).centerCrop())
                .centerCrop()
                .listener(listener)
                .into(imageView);
    }

    /**
     * Builds on the shared application-wide GlideRequests, so the load follows the application
     * rather than the ImageView's activity. Corners are rounded only when isCanUseRoundForImage is
     * true. When isCanUseSvgPlaceHolder is false, a flat gray ColorDrawable replaces the drawable
     * placeholder.
     */
    public static GlideRequest<Drawable> glideNormalRequest(Context context, String url) {
        GlideRequest<Drawable> request = getGlideRequest(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (TICKApplication.getInstance().isCanUseRoundForImage()) {
            request.apply(RequestOptions.bitmapTransform(getMultiTransformation(context)));
        }
        if (!TICKApplication.getInstance().isCanUseSvgPlaceHolder()) {
            return request.placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.categories_image_button_color_gray)))
                    .dontAnimate();
        }
        return request.placeholder(R.drawable.ic_img_placeholder)
                .dontAnimate();
    }

    /**
     * Caches one GlideRequests for the application, whatever context the first call gives, so the
     * static field holds no activity and no request is tied to one that is gone.
     */
    public static GlideRequests getGlideRequest(Context context) {
        if (mGlideRequest == null) {
            mGlideRequest = GlideApp.with(context.getApplicationContext());
        }
        return mGlideRequest;
    }

    /**
     * Whether the corners are rounded here depends on the application flag checked in
     * glideNormalRequest.
     */
    public static void loadImageRoundCorner(ImageView imageView, String url) {
        glideNormalRequest(imageView.getContext(), url).into(imageView);
    }

    /**
     * Always rounds, and unlike loadImageRoundCorner it uses GlideApp.with on the view's context
     * rather than the shared GlideRequests.
     */
    public static void loadImageRoundCornerWithPlaceHolder(ImageView imageView, String url, @DrawableRes int resId) {
        GlideApp.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(getMultiTransformation(imageView.getContext())))
                .placeholder(resId)
                .into(imageView);
    }

    @NonNull
    private static MultiTransformation getMultiTransformation(Context context) {
        // Crops to the centre first and then rounds all four corners by 6 dp, converted by
        // DisplayUtil.dp2Px, with a margin of 0 so the curves sit on the image edge.
        return new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dp2Px(context, 6), 0
                        , RoundedCornersTransformation.CornerType.ALL));
    }
}
