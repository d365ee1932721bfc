/*
 * Both logI overloads have empty bodies, so calling them produces no output.
 */
package com.nortenix.android_girlywallpapers.utils;

public class LogUtil {
    private static final String TAG = "wpl";

    public static void logI(String msg) {
    }

    public static void logI(String tag, String msg) {
    }
}
