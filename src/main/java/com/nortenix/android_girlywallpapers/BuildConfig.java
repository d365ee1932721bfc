package com.nortenix.android_girlywallpapers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nortenix.android_girlywallpapers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "2.5";
  public static final String APP_DEBUG_HOST = "http://imagedb.example";
  public static final String APP_HOST = "http://wallpaper-v3.example";
  public static final String APP_REPORT = "http://wallpaper-v4.example/user_report";
}
