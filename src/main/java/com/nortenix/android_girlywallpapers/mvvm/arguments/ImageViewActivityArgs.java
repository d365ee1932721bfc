package com.nortenix.android_girlywallpapers.mvvm.arguments;

import android.content.Context;
import android.content.Intent;

import com.nortenix.android_girlywallpapers.mvvm.view.activity.ImageViewActivity;

/**
 * Launch arguments for ImageViewActivity. deserializeFrom must read the same extra keys that
 * intent writes, or values are lost between the two activities.
 */
public class ImageViewActivityArgs extends ActivityArgs {

    public int mImageType;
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
        intent.putExtra("KEY_FRAGMENT_TYPE", mImageType);
        intent.putExtra("KEY_IMAGE_POSITION", mFirstImageIndex);
        // 3: featured, 0: categories
        if (mImageType == 3 || mImageType == 0){
            intent.putExtra("KEY_FEATURED_NAME", mFeaturedName);
        }
        // The color extra is written only for categories (type 0).
        if (mImageType == 0){
            intent.putExtra("FRAGMENT_CATEGORIES_EXTRA_INFO", mColorHexString);
        }
        return intent;
    }

    /**
     * Missing extras come back as 0 for the ints and null for the strings, so an intent without a
     * type is read as categories.
     */
    public static ImageViewActivityArgs deserializeFrom(Intent intent){
        int imageType = intent.getIntExtra("KEY_FRAGMENT_TYPE", 0);
        int position = intent.getIntExtra("KEY_IMAGE_POSITION", 0);
        String name = intent.getStringExtra("KEY_FEATURED_NAME");
        String colorHexString = intent.getStringExtra("FRAGMENT_CATEGORIES_EXTRA_INFO");

        return new ImageViewActivityArgs(imageType, position, name, colorHexString);
    }
}
