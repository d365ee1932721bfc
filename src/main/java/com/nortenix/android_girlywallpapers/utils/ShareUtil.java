/*
 * Starts outside apps through intents. One method opens a mail composer addressed from a string
 * resource, with a short device summary as the body; the other opens a chooser to share one JPEG
 * by URI.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.nortenix.android_girlywallpapers.BuildConfig;
import com.nortenix.android_girlywallpapers.R;

public class ShareUtil {

    private ShareUtil() {

    }

    public static ShareUtil getInstance() {
        return ShareHolder.instance;
    }

    /**
     * The JVM initialises this holder only when getInstance first reads it, and class
     * initialisation is thread-safe, so exactly one ShareUtil is built, lazily and without
     * locking.
     */
    private static class ShareHolder {
        public static final ShareUtil instance = new ShareUtil();
    }

    public void share2ContactUs(@NonNull Context context) {
        Uri uri = Uri.parse(context.getString(R.string.email_mailto));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getDeviceInformation());
        // ACTION_SENDTO with a mailto URI lets only mail apps answer. When none is installed,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_client_choose)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showCenterToastShort(context, R.string.mail_client_not_installed);
        }
    }

    /**
     * 获取手机的设备信息
     */
    private String getDeviceInformation() {
        // Builds the mail body as brand, model, OS release, then the version name, for example
        // "BRAND MODEL 9 2.5".
        return Build.BRAND + " " + Build.MODEL + " "
                + Build.VERSION.RELEASE + " " + BuildConfig.VERSION_NAME;
    }

    /**
     * The image/jpeg type limits the chooser to apps that accept JPEG streams, and the receiving
     * app reads the image from the EXTRA_STREAM uri.
     */
    public static void shareImage(Context context, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getText(R.string.share_with)));
    }
}
