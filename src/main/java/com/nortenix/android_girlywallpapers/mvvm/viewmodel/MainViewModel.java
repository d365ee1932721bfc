/*
 * Handles startup work for the main screen: the one-time permission request, recovery of
 * previously liked data from a file, and setting the application-wide actionName that
 * ImageViewViewModel reads to choose its analytics fields.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.utils.SpHelper;

import io.reactivex.functions.Consumer;

public class MainViewModel extends BaseViewModel {

    @Override
    public void requestPermissions(final Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            SpHelper
                    .getInstance()
                    .getBooleanSPProperty("first_show_request_permission", false, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean shown) throws Exception {
                            // On the first call the stored flag is still false, so it is set
                            // before the base-class request runs, and that launch does not recover
                            // data. Later launches take the else branch and recover liked data
                            // only if write storage permission is already granted.
                            if (!shown){
                                SpHelper.getInstance().setBooleanSPProperty("first_show_request_permission", true);
                                MainViewModel.super.requestPermissions(activity);
                            }else {
                                try {
                                    //load old data when permission was granted(write)
                                    if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                                        ImageRepository.getInstance().recoveryOldLikedDataFromFile();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }else {
            // Below API 23, permissions are granted at install time, so recovery runs directly
            // with no flag check.
            ImageRepository.getInstance().recoveryOldLikedDataFromFile();
        }
    }

    public void setActionName(String actionName) {
        TICKApplication.getInstance().actionName = actionName;
    }
}
