package com.nortenix.android_girlywallpapers.utils;

import android.content.Context;

public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Converts dp to whole pixels for the device's density, rounded to the nearest pixel.
     */
    public static int dp2Px(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
