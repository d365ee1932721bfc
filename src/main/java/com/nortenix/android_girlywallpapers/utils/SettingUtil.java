package com.nortenix.android_girlywallpapers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.nortenix.android_girlywallpapers.app.TICKApplication;

public class SettingUtil {

    private SettingUtil() {
    }

    /**
     * Whether the system lets this app post notifications.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(TICKApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Opens the system screen of this app's notifications, or the app's details screen where the
     * system has no such screen.
     */
    public static void go2SetNotification(Context context) {
        final String packageName = context.getPackageName();
        // The extras name the app for Android 8 and later, and for the versions before it.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra("app_package", packageName)
                .putExtra("app_uid", context.getApplicationInfo().uid);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
