// Stand-in for AdsTools of the maker's ads SDK (com.common.android.ads.tools), which no registry serves. Both
// answers come from the device's configuration.
package com.common.android.ads.tools;

import android.content.Context;
import android.content.res.Configuration;

public class AdsTools {
    /**
     * Width of one rectangle ad (the 300 x 250 dp medium rectangle).
     */
    private static final int RECT_WIDTH_DP = 300;

    private AdsTools() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * True when the screen is wide enough for rectCount rectangle ads side by side.
     */
    public static boolean isDeviceFit4MultipleRects(Context context, int rectCount) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.screenWidthDp >= rectCount * RECT_WIDTH_DP;
    }
}
