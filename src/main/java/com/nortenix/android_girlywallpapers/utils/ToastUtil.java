/*
 * Shows short, centred toasts through one shared Toast. The two show overloads create it from the
 * application context on first use with centre gravity. Later calls only swap the text and
 * duration, so that gravity carries over. The showCenterToast and showCenterToastShort wrappers
 * delegate to show. showToastShort instead builds a fresh, default-position Toast from the given
 * context on every call.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * A single Toast is reused, so rapid calls replace the visible text instead of queueing. It
     * holds the application context, never an activity, for as long as the class lives.
     */
    private static Toast mToast;

    private ToastUtil() {

    }

    /**
     * A null context returns silently. Once the shared toast exists, the context passed in is not
     * used at all.
     */
    public static void show(Context context, String content) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public static void show(Context context, @StringRes int stringId) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            // setText(int) resolves the resource through the toast's own application context, not
            // the context passed in.
            mToast.setText(stringId);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mToast = Toast.makeText(context.getApplicationContext(), stringId, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public static void showCenterToast(Context context, @StringRes int resId) {
        if (context != null) {
            show(context, resId);
        }
    }

    public static void showCenterToast(Context context, String text) {
        show(context, text);
    }

    public static void showCenterToastShort(@NonNull Context context, @StringRes int text) {
        if (context != null) {
            show(context, text);
        }
    }

    public static void showCenterToastShort(Context context, String text) {
        show(context, text);
    }

    public static void showToastShort(Context context, @StringRes int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
