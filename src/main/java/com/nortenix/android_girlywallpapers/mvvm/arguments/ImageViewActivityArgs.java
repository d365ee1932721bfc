/*
 * Packs the arguments for ImageViewActivity into Intent extras and rebuilds them from an incoming
 * Intent. The image type and starting position always travel, the name only for featured or
 * categories, and the color string only for categories. launch in ActivityArgs calls intent to
 * start the screen.
 */
package com.nortenix.android_girlywallpapers.mvvm.arguments;

import android.content.Context;
import android.content.Intent;

import com.nortenix.android_girlywallpapers.mvvm.view.activity.ImageViewActivity;
import com.nortenix.android_girlywallpapers.utils.Constant;

public class ImageViewActivityArgs extends ActivityArgs {

    public int mImageType;
    /**
     * Index of the image the viewer opens on, stored under KEY_IMAGE_POSITION.
     */
    public int mFirstImageIndex;
    public String mFeaturedName;
    public String mColorHexString;

    public ImageViewActivityArgs(int imageType, int positionIndex,
                                 String featuredName, String colorHexStr) {
        mImageType = imageType;
        mFirstImageIndex = positionIndex;
        mFeaturedName = featuredName;
        mColorHexString = colorHexStr;
    }

    @Override
    Intent intent(Context context) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(Constant.KEY_FRAGMENT_TYPE, mImageType);
        intent.putExtra(Constant.KEY_IMAGE_POSITION, mFirstImageIndex);
        if (mImageType == Constant.IMAGE_TYPE_FEATURED || mImageType == Constant.IMAGE_TYPE_CATEGORIES){
            intent.putExtra(Constant.KEY_FEATURED_NAME, mFeaturedName);
        }
        // The color extra is written only for categories.
        if (mImageType == Constant.IMAGE_TYPE_CATEGORIES){
            intent.putExtra(Constant.KEY_CATEGORIES_EXTRA_INFO, mColorHexString);
        }
        return intent;
    }

    public static ImageViewActivityArgs deserializeFrom(Intent intent){
        // Missing extras fall back to the categories type and position 0.
        int imageType = intent.getIntExtra(Constant.KEY_FRAGMENT_TYPE, Constant.IMAGE_TYPE_CATEGORIES);
        int position = intent.getIntExtra(Constant.KEY_IMAGE_POSITION, 0);
        // Absent string extras read back as null, so an Intent built by intent for daily or hot
        // yields a null name and a null color.
        String name = intent.getStringExtra(Constant.KEY_FEATURED_NAME);
        String colorHexString = intent.getStringExtra(Constant.KEY_CATEGORIES_EXTRA_INFO);

        return new ImageViewActivityArgs(imageType, position, name, colorHexString);
    }
}
