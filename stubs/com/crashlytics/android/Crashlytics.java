// Stand-in for Crashlytics (com.crashlytics.sdk.android), which no registry serves: messages go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.w("Crashlytics", msg);
    }
}
