/*
 * Backs the settings screen. It reports whether notifications are enabled at system and app level,
 * shows the size of the image cache directory as a whole-megabyte string, clears Glide's disk
 * cache, and stores the app notification preference. Background checks run on RxJava's io
 * scheduler and post to the LiveData fields on the main thread. onResume refreshes both
 * notification state and cache size, while checkNotificationEnable refreshes notifications only.
 * Cache values are strings such as "5M", with "0M" used for a missing directory, an error, or
 * right after clearing.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.utils.FileUtil;
import com.nortenix.android_girlywallpapers.utils.SettingUtil;
import com.nortenix.android_girlywallpapers.utils.SpHelper;
import com.nortenix.android_girlywallpapers.widget.GlideApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SettingViewModel extends BaseViewModel {
    /**
     * isSysNotificationOpen is posted only on API 23 and above, by checkNotification.
     */
    public MutableLiveData<Boolean> isSysNotificationOpen;
    public MutableLiveData<Boolean> isAppNotificationOpen;
    public MutableLiveData<String> mCacheValue;

    public SettingViewModel() {
        isSysNotificationOpen = new MutableLiveData<>();
        isAppNotificationOpen = new MutableLiveData<>();
        mCacheValue = new MutableLiveData<>();
    }


    public void checkNotificationEnable() {
       checkNotification();
    }

    public void onResume() {
        checkNotification();
        calculateCacheData();
    }

    /**
     * On API 23+ the system setting is read off the main thread, and the app preference is read
     * only when system notifications are on, so isAppNotificationOpen keeps its old value while
     * they are off. Below API 23, isSysNotificationOpen is never posted and only the app
     * preference is read.
     */
    private void checkNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    if (!emitter.isDisposed()){
                        emitter.onNext(SettingUtil.isNotificationEnabled());
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) throws Exception {
                            isSysNotificationOpen.setValue(b);
                            if (b){
                                checkAppNotificationState();
                            }
                        }
                    });
        }else {
            checkAppNotificationState();
        }

    }

    private void checkAppNotificationState() {
        SpHelper
                .getInstance()
                .getNotificationState(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                        isAppNotificationOpen.setValue(value);
                    }
                });
    }

    public void calculateCacheData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (!emitter.isDisposed()){
                    File cacheDir = FileUtil.getImageCacheDir();
                    if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()){
                        // Integer division truncates: 5,767,168 bytes is 5.5 MiB but shows "5M",
                        // and anything under 1,048,576 bytes shows "0M".
                        String memory = getFolderSize(cacheDir) / 1024 / 1024 +"M";
                        emitter.onNext(memory);
                    }else {
                        emitter.onNext("0M");
                    }
                    emitter.onComplete();
                }else {
                    new Throwable("image cache dir error");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mCacheValue.setValue(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mCacheValue.setValue("0M");
                    }
                });
    }

    public void clearCache() {
        fireBaseMessage("settings_clear_cache",null);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (!emitter.isDisposed()){
                    // Glide requires its disk cache to be cleared off the main thread, which the
                    // io scheduler provides; "0M" is then posted without measuring the directory
                    // again.
                    GlideApp.get(TICKApplication.getInstance()).clearDiskCache();
                    emitter.onNext("0M");
                    emitter.onComplete();
                }else {
                    emitter.onError(new Throwable("error"));
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    mCacheValue.setValue(s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mCacheValue.setValue("0M");
                }
            });
    }

    /**
     * Adds the lengths of the directory's direct entries only, so files inside subdirectories are
     * not counted. If listFiles returns null, the loop's exception is caught and logged and 0 is
     * returned.
     */
    private Long getFolderSize(File file) {
        long size = 0L;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                size = size + aFileList.length();
            }
        } catch (Exception e) {
            Log.i("wp","SettingViewModel getFolderSize:" + e.getMessage());
        }
        return size;
    }

    /**
     * Deletes files beneath filePath recursively but never removes a directory, since only
     * non-directories are deleted. deleteThisPath decides only whether filePath itself is deleted
     * when it is a file, and every child is visited with true. A null or empty path does nothing,
     * and an exception is printed and ends the walk.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        deleteFolderFile(f.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only stores the preference; isAppNotificationOpen is not posted again until
     * checkNotification runs.
     */
    public void setAppNotificationState(boolean state) {
        SpHelper.getInstance().setSpNotificationState(state);
    }
}
