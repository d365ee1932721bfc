package com.nortenix.android_girlywallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortenix.android_girlywallpapers.app.TICKApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * The app's stored flags in one SharedPreferences file. Reads run on the io scheduler and hand
 * their answer to the consumer on the main thread; writes are applied at once.
 */
public class SpHelper {

    private static final String SP_NAME = "wallpaper_settings";

    private static final String KEY_HAS_RATE = "has_rate";
    private static final String KEY_CAN_SHOW_NEWS_BLAST = "can_show_news_blast";
    private static final String KEY_RECOVERY_OLD_LIKED_DONE = "recovery_old_liked_data_done";
    private static final String KEY_NOTIFICATION_STATE = "notification_state";

    public static SpHelper getInstance() {
        return SpHelperHolder.INSTANCE;
    }

    private static class SpHelperHolder {
        private static final SpHelper INSTANCE = new SpHelper();
    }

    private SpHelper() {
    }

    private SharedPreferences getSp() {
        return TICKApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private void readBoolean(final String key, final boolean defaultValue,
                             Consumer<Boolean> onValue, Consumer<Throwable> onError) {
        Observable
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return getSp().getBoolean(key, defaultValue);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onValue, onError);
    }

    private void readBoolean(final String key, final boolean defaultValue, Consumer<Boolean> onValue) {
        readBoolean(key, defaultValue, onValue, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.logI("read " + key + " failed: " + throwable.getMessage());
            }
        });
    }

    // Rate us

    /**
     * True until the user has gone to rate the app from the rate-us dialog (setRate(true)).
     */
    public void canShowRateUs(final Consumer<Boolean> consumer) {
        readBoolean(KEY_HAS_RATE, false, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasRate) throws Exception {
                consumer.accept(!hasRate);
            }
        });
    }

    /**
     * Called as the rate-us dialog is about to be shown. Nothing is stored: whether the dialog may
     * show again changes only through setRate.
     */
    public void playWillShowRateUsDialog() {
    }

    public void setRate(boolean hasRate) {
        setBooleanSPProperty(KEY_HAS_RATE, hasRate);
    }

    // News blast

    public void canShowNewsBlast(Consumer<Boolean> consumer) {
        readBoolean(KEY_CAN_SHOW_NEWS_BLAST, true, consumer);
    }

    // Plain flags

    public void getBooleanSPProperty(String key, boolean defaultValue, Consumer<Boolean> consumer) {
        readBoolean(key, defaultValue, consumer);
    }

    public void setBooleanSPProperty(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    // Old liked data

    /**
     * True once the old liked file has been imported (or found missing).
     */
    public void isRecoverImageDataFromOld(Consumer<Boolean> consumer) {
        readBoolean(KEY_RECOVERY_OLD_LIKED_DONE, false, consumer);
    }

    public void setRecoveryOldLikedDataHasDone() {
        setBooleanSPProperty(KEY_RECOVERY_OLD_LIKED_DONE, true);
    }

    // Notification switch of the app, on until the user turns it off

    public void getNotificationState(Consumer<Boolean> consumer) {
        readBoolean(KEY_NOTIFICATION_STATE, true, consumer);
    }

    public void getNotificationStateHandleException(Consumer<Boolean> consumer, Consumer<Throwable> onError) {
        readBoolean(KEY_NOTIFICATION_STATE, true, consumer, onError);
    }

    public void setSpNotificationState(boolean state) {
        setBooleanSPProperty(KEY_NOTIFICATION_STATE, state);
    }
}
