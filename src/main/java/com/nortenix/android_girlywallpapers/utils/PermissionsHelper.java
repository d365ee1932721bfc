/*
 * Requests Android runtime permissions through RxPermissions and hands the outcome to the caller's
 * Consumer. Each public method chooses storage, camera, or both, and delegates to the private
 * helper. The helper builds a new RxPermissions for the activity and subscribes the callback,
 * which receives true only when every requested permission is granted.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.Manifest;
import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionsHelper {
    private PermissionsHelper() {
    }

    public static void requestPermissions(Activity activity, Consumer<Boolean> callback) {
        requestPermission(activity, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermissions(Activity activity, Consumer<Boolean> callback) {
        requestPermission(activity, callback, Manifest.permission.CAMERA);
    }

    public static void requestStorageAndCameraPermissions(Activity activity, Consumer<Boolean> callback) {
        requestPermission(activity, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    private static void requestPermission(Activity activity, Consumer<Boolean> callback, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissions)
                .subscribe(callback);
    }
}
