// Stand-in for AnalyticsCenter of the maker's ads and analytics SDK (com.common.android.analyticscenter), which
// no registry serves. Analytics is not rebuilt: events are only written to the log.
package com.common.android.analyticscenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AnalyticsCenter {
    private static final String TAG = "AnalyticsCenter";
    private static AnalyticsCenter sInstance;

    private AnalyticsCenter() {
    }

    public static synchronized AnalyticsCenter getInstace() {
        if (sInstance == null) {
            sInstance = new AnalyticsCenter();
        }
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setPlateform(int plateform) {
    }

    public void startSession(Context context, int appId) {
        Log.i(TAG, "session " + appId);
    }

    public void sendEvent2Firebase(String eventName, Bundle bundle) {
        Log.i(TAG, "event " + eventName + " " + bundle);
    }
}
