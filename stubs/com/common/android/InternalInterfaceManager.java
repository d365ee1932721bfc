// Stand-in for InternalInterfaceManager of the maker's ads and analytics SDK (com.common.android), which no
// registry serves. It checks nothing.
package com.common.android;

import android.content.Context;

public class InternalInterfaceManager {
    private static InternalInterfaceManager sInstance;

    private InternalInterfaceManager() {
    }

    public static synchronized InternalInterfaceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InternalInterfaceManager();
        }
        return sInstance;
    }

    public void setAllowedToCheckNetwork(boolean allowed) {
    }
}
