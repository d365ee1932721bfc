// Stand-in for AppPlateform of the maker's ads and analytics SDK (com.common.android.analyticscenter.utils),
// which no registry serves. Without the SDK the platform is not used.
package com.common.android.analyticscenter.utils;

public class AppPlateform {
    private AppPlateform() {
    }

    public static void setPlateform(int plateform) {
    }
}
