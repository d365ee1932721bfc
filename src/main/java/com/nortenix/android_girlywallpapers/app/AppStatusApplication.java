package com.nortenix.android_girlywallpapers.app;

import android.app.Application;

/**
 * The base Application of TICKApplication. It adds nothing of its own.
 */
public class AppStatusApplication extends Application {
}
