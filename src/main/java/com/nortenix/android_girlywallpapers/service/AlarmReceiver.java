/*
 * Reacts to an alarm broadcast by posting a reminder notification that opens the main screen. It
 * first picks the Intent to launch: the running MainActivity's own Intent if an instance exists,
 * otherwise a new single-top Intent. It then asks SpHelper for the stored notification setting and
 * calls showNotification only when that value is true. Errors from that lookup are ignored by the
 * empty handler.
 */
package com.nortenix.android_girlywallpapers.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.utils.LogUtil;
import com.nortenix.android_girlywallpapers.utils.SpHelper;

import io.reactivex.functions.Consumer;

import java.util.Random;

/**
 * Description:AlarmReceiver
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The random pick in showNotification has 3 written in as its bound, so adding or removing a
     * message means changing that bound too.
     */
    String[] messages = {"The cutest Girly Wallpapers is coming your way! Don't miss out!", "The Best Wallpapers App for Girly Girls! Get it now:)", "Do you like the exclusive girly wallpapers? Explore it now!"};

    @Override
    public void onReceive(final Context context, Intent intent) {

        final Intent resultIntent;
        if (MainActivity.getInstance() != null) {
            resultIntent = MainActivity.getInstance().getIntent();
            LogUtil.logI("AlarmReceiver exist mMainActivity");
        } else {
            resultIntent = new Intent(context, MainActivity.class);
            // SINGLE_TOP reuses an activity already on top of the task instead of stacking a
            // second copy.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            LogUtil.logI("AlarmReceiver not exist mMainActivity");
        }
        SpHelper.getInstance().getNotificationStateHandleException(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    showNotification(context, resultIntent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent, whose extras are replaced
     * by the latest Intent on each call.
     */
    private void showNotification(Context context, Intent intent) {
        //获取PendingIntent
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //创建 Notification.Builder 对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        //添加声音提示
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        //PendingIntent 点击通知后所跳转的页面
        builder
                .setContentTitle("Girly Wallpapers")//设置通知栏标题
                .setContentText(messages[(new Random().nextInt(3))])//设置通知栏显示内容
                .setTicker("New Message Alert!")
                .setSmallIcon(R.mipmap.icon)//设置通知小 ICON
                .setContentIntent(mainPendingIntent);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll followed by notify with id 0 leaves this reminder as the app's only shown
        // notification.
        manager.cancelAll();
        manager.notify(0, notification);
    }


    /**
     * 获取默认的pendingIntent
     */
    public PendingIntent getDefalutIntent(int flags, Context context) {
        // Request code 1 and an empty Intent keep this PendingIntent apart from the one built in
        // showNotification.
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }
}
