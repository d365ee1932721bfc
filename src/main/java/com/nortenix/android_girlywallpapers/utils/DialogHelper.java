/*
 * Static factories for the app's AlertDialogs. None of them shows the dialog; the caller gets it
 * back and must call show. Most route through createDialog, which sets the title, message, a
 * negative and a positive button, and the cancelable flag. Every such caller passes false, so back
 * presses and outside taps do not close those dialogs. The permission and notification prompts
 * pair a negative button that only dismisses with the caller's positive listener. The no-network
 * and rate dialogs supply their own positive actions.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.common.android.LaunchActivity;
import com.nortenix.android_girlywallpapers.R;

public class DialogHelper {

    /**
     * Private, so the class only offers static methods.
     */
    private DialogHelper() {
    }

    /**
     * The null negative listener still closes the dialog, since AlertDialog buttons dismiss after
     * any click.
     */
    public static AppCompatDialog createClearDataConfirmDialog(@NonNull Context context, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.main_activity_menu_clear_cache)
                .setMessage(R.string.message_clear_cache)
                .setPositiveButton(R.string.button_positive, onClickListener)
                .setNegativeButton(R.string.button_negative, null)
                .create();
    }

    /**
     * Has a single positive button and keeps the default cancelable setting, unlike the dialogs
     * built by createDialog.
     */
    public static AppCompatDialog createUploadSuDialog(@NonNull Context context, @StringRes int titleResId, @StringRes int messageResId, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(R.string.button_positive, onClickListener)
                .create();
    }

    /**
     * Not cancelable, so the user cannot back out of it and the caller has to dismiss it. The
     * inflated view has no root; setView attaches it.
     */
    public static AppCompatDialog createUploadProgressDialog(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_upload_image, null, false);
        return new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
    }

    public static AppCompatDialog createPermissionDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        return createPermissionDialog(context, onClickListener, R.string.dialog_permission_content);
    }

    public static AppCompatDialog createCameraPermissionDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        return createPermissionDialog(context, onClickListener, R.string.dialog_permission_camera_content);
    }

    /**
     * Shared by both public permission prompts, which differ only in their message.
     */
    private static AppCompatDialog createPermissionDialog(Context context, DialogInterface.OnClickListener onClickListener, @StringRes int messageResId) {
        return createDialog(context, R.string.dialog_permission_title, messageResId,
                R.string.dialog_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                R.string.dialog_permission_setting, onClickListener, false);
    }

    public static AppCompatDialog createNotificationDialog(Context context, DialogInterface.OnClickListener onClickListener) {

        return createDialog(context, R.string.dialog_notification_title, R.string.dialog_notification_content,
                R.string.dialog_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                R.string.dialog_permission_setting, onClickListener, false);
    }

    public static Dialog createNoNetWorkDialog(final Context context) {
        return createDialog(context, R.string.dialog_no_connection_title, R.string.dialog_no_connection_content,
                R.string.dialog_no_connection_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                R.string.dialog_permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the general system settings screen, not a network-specific page.
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
                , false);
    }

    public static Dialog createRateDialog(final Context context) {
        return createDialog(context, R.string.dialog_rate_us_title, R.string.dialog_rate_us_content,
                R.string.dialog_rate_us_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                R.string.dialog_rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rated flag is saved before the store is launched, so it stays set
                        // even when no app handles the link.
                        SpHelper.getInstance().setRate(true);
                        LaunchActivity launchActivity = (LaunchActivity) LaunchActivity.getInstance();
                        String packageName = context.getPackageName();
                        String url = Constant.GP_APP_URL + packageName;
                        // Platform code 32 switches to a market: scheme link and 33 to another
                        // store's web page. Any other code keeps the web URL built from
                        // GP_APP_URL.
                        if (launchActivity.getPlatformCode() == 32) {
                            url = "market://details?id=" + packageName;
                        } else if (launchActivity.getPlatformCode() == 33) {
                            url = "https://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // When no app can open the URL, startActivity throws
                        // ActivityNotFoundException, which becomes a short centered toast.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showCenterToastShort(context, R.string.no_application_market_found);
                        }
                    }
                }
                , false);
    }

    private static AppCompatDialog createDialog(Context context, @StringRes int titleId, @StringRes int contentId, @StringRes int negativeId, DialogInterface.OnClickListener onNegativeClickListener, @StringRes int positiveId, DialogInterface.OnClickListener onPositiveClickListener, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(contentId)
                .setNegativeButton(negativeId, onNegativeClickListener)
                .setPositiveButton(positiveId, onPositiveClickListener)
                .setCancelable(cancelable)
                .create();
    }
}
