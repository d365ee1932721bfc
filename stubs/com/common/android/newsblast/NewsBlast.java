// Stand-in for NewsBlast of the ads and analytics SDK (com.common.android), which no
// registry serves. The service is not rebuilt: it shows no news.
package com.common.android.newsblast;

import android.app.Activity;

public class NewsBlast {
    public NewsBlast(Activity activity, int platformCode) {
    }

    public void continueNews() {
    }

    public void doNewsBlast_always() {
    }
}
