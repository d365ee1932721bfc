// Stand-in for the launch activity of the maker's ads and analytics SDK (com.common.android), which no
// registry serves. It keeps the running instance for getInstance and leaves the platform settings to the app.
package com.common.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class LaunchActivity extends AppCompatActivity {
    private static LaunchActivity sInstance;

    /**
     * The running LaunchActivity, or null when none is created.
     */
    public static LaunchActivity getInstance() {
        return sInstance;
    }

    public abstract boolean getDebugMode();

    public abstract boolean enableEvent();

    public abstract int getPlatformCode();

    /**
     * The SDK's native set-up; nothing to set up without the SDK.
     */
    protected void setupNativeEnvironment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
