/*
 * Robolectric tests of the Settings tab of MainActivity and the screens, dialogs, alarm and
 * imports it leads to. Each test starts the app with startApp from AppTestBase, selects the tab
 * with openSettings, then finds rows by their exact title with row. row lays the list out first,
 * because it searches only laid-out children. Started activities are read with nextStarted, which
 * idles briefly first, and asynchronous results such as a cleared cache, stored database rows,
 * dialogs or posted notifications are awaited through idleUntil. Database contents are read on a
 * separate thread by storedIds, and uploads are counted through the server's upload directory.
 */
package com.nortenix.android_girlywallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.WallPaperDatabase;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.ImageViewActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.UploadImageActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.WebViewActivity;
import com.nortenix.android_girlywallpapers.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings tab and what hangs off it: upload, the daily notification, old liked data, rate us. */
public class SettingsTest extends AppTestBase {

    /**
     * Clicks each settings row in turn and checks the intent it starts. nextStarted removes the
     * intent it returns, so each check sees only the intent from the click just before it.
     */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        MainActivity activity = startApp();
        RecyclerView list = openSettings(activity);

        row(list, activity.getString(R.string.share_wallpaper)).performClick();
        assertEquals(UploadImageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Rate us first shows a dialog, and only its positive button starts the market intent
        // checked below.
        row(list, "Rate us").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity).getDataString());

        row(list, "Share app").performClick();
        // Share and Contact start a chooser, so the ACTION_SEND or mail intent is read from the
        // chooser's EXTRA_INTENT.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        row(list, "Contact us").performClick();
        Intent mail = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.email_mailto), mail.getDataString());
        // The mail text must contain the device model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(android.os.Build.MODEL));

        String[][] pages = {{"Legal disclaimer", "legal_disclaimer"}, {"Terms of use", "term_of_use"},
                {"Privacy policy", "privacy_policy"}, {"DMCA", "dmca"}};
        for (String[] page : pages) {
            row(list, page[0]).performClick();
            // The started intent is handed to a fresh WebViewActivity so that its title view and
            // the URL its WebView last loaded can be read.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, nextStarted(activity)).setup().get();
            assertEquals(page[0], ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
            assertEquals("file:///android_asset/" + page[1] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            // AssetManager.open throws when the asset does not exist, so opening and closing the
            // file proves the page is bundled.
            web.getAssets().open(page[1] + ".html").close();
        }
    }

    /**
     * Fills the image cache and clears it through its dialog, then toggles the daily notification
     * switch across restarts, with system notifications blocked and then allowed again.
     */
    @Test
    public void notificationSwitchAndClearCache() throws Exception {
        File filler = new File(FileUtil.getImageCacheDir(), "filler");
        filler.getParentFile().mkdirs();
        // 3 * 1024 * 1024 bytes is exactly 3 MiB, which the cache row shows as "3M".
        Files.write(filler.toPath(), new byte[3 * 1024 * 1024]);
        MainActivity activity = startApp();
        final RecyclerView list = openSettings(activity);
        final String clear = activity.getString(R.string.main_activity_menu_clear_cache);
        assertEquals("3M", rightText(list, clear));
        // On a short screen the cache row's view is reused further down, where it must show no size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // A 1080 by 200 pixel viewport holds only a few rows, so 20 scrolls of 40 pixels (800
        // pixels in all) make RecyclerView reuse the cache row's view further down.
        list.layout(0, 0, 1080, 200);
        for (int step = 0; step < 20; step++) {
            list.scrollBy(0, 40);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView left = list.getChildAt(i).findViewById(R.id.tv_left);
                // Every laid-out row except the cache row must have an empty right text, so a
                // holder reused from the cache row must not still show "3M".
                if (left != null && !clear.equals(left.getText().toString())) {
                    assertEquals("", ((TextView) list.getChildAt(i).findViewById(R.id.tv_right)).getText().toString());
                }
            }
        }
        row(list, clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cache is cleared asynchronously. The test waits until the row reads "0M" and only
        // then checks that the filler file is gone.
        idleUntil("0M shown", new Callable<Boolean>() {
            public Boolean call() {
                return "0M".equals(rightText(list, clear));
            }
        });
        assertFalse(filler.exists());

        // The switch starts checked. One click turns it off, and the short idle lets the row
        // redraw.
        assertTrue(notificationSwitch(list).isChecked());
        row(list, "Daily notification").performClick();
        idle(100);
        assertFalse(notificationSwitch(list).isChecked());

        // The flag survives a restart.
        final RecyclerView again = openSettings(startApp());
        // On a fresh start the switch must settle to off, which shows that the flag was stored
        // rather than kept in memory.
        idleUntil("the switch off", new Callable<Boolean>() {
            public Boolean call() {
                return !notificationSwitch(again).isChecked();
            }
        });
        // Turning the switch back on leaves the stored flag true for the blocked-notifications
        // part below.
        row(again, "Daily notification").performClick();
        idle(100);
        assertTrue(notificationSwitch(again).isChecked());

        // With system notifications blocked the switch shows off and leads to the settings.
        Application app = RuntimeEnvironment.getApplication();
        // With notifications disabled in NotificationManager, the switch must show off even though
        // the stored flag is on.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity blocked = startApp();
        final RecyclerView third = openSettings(blocked);
        idleUntil("the switch off", new Callable<Boolean>() {
            public Boolean call() {
                return !notificationSwitch(third).isChecked();
            }
        });
        // Here a click shows the dialog_notification_content dialog, and the switch stays off
        // afterwards, as checked below.
        row(third, "Daily notification").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_notification_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = nextStarted(blocked);
        // Either the app notification settings action or an intent carrying the "package:" URI
        // passes. The intent's action is the failure message.
        assertTrue(settings.getAction(), Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(settings.getAction())
                || ("package:" + app.getPackageName()).equals(settings.getDataString()));
        assertFalse(notificationSwitch(third).isChecked());
        // Allowed in the system settings: back in the app the tab refreshes and the switch is on.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // Pausing and resuming the activity plays out the return from the system settings, and on
        // resume the tab must show the switch on.
        appController.pause().resume();
        idleUntil("the switch on", new Callable<Boolean>() {
            public Boolean call() {
                return notificationSwitch(third).isChecked();
            }
        });
    }

    /**
     * Picks a generated 40 by 30 JPEG, tries an upload that cannot connect, then a working one,
     * and checks that the server stored an image of the same size.
     */
    @Test
    public void uploadsPickedPictureAsUserfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted beforehand, so the gallery button starts the pick intent,
        // which is read below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File jpeg = new File(app.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        UploadImageActivity activity = Robolectric.buildActivity(UploadImageActivity.class).setup().get();

        // Submitting before any picture is picked only shows the "choose first" toast.
        activity.findViewById(R.id.btn_upload_submit).performClick();
        assertEquals(app.getString(R.string.upload_image_choose_first), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_upload_gallery).performClick();
        idle(100);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a file URI to the generated JPEG, and the preview must then hold
        // a drawable.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertTrue(((ImageView) activity.findViewById(R.id.iv_upload_preview)).getDrawable() != null);

        // No connection: the failure dialog, and the screen stays for another try.
        String proxyPort = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing it leaves nothing listening there.
        // Pointing http.proxyPort at that port makes the upload's connection fail.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        // The files already in the upload directory are noted, so that afterwards only the new
        // upload is counted.
        List<String> before = Arrays.asList(server.uploadDir().list());
        upload(activity, R.string.upload_image_failure_message);
        // After the failure dialog the activity stays open for another try.
        assertFalse(activity.isFinishing());

        // Restoring the saved proxy port lets the second upload reach the server, after which the
        // activity finishes.
        System.setProperty("http.proxyPort", proxyPort);
        upload(activity, R.string.upload_image_success_message);
        assertTrue(activity.isFinishing());
        List<String> stored = new ArrayList<>(Arrays.asList(server.uploadDir().list()));
        stored.removeAll(before);
        // Exactly one new file must have arrived, and decoding it must give back the 40 by 30
        // size.
        assertEquals(1, stored.size());
        BufferedImage uploaded = ImageIO.read(new File(server.uploadDir(), stored.get(0)));
        assertEquals(40, uploaded.getWidth());
        assertEquals(30, uploaded.getHeight());
    }

    /**
     * Checks the repeating alarm set at app start, and that its broadcast posts a notification
     * only while the Settings flag is on.
     */
    @Test
    public void dailyAlarmPostsNotificationWhenFlagAllows() throws Exception {
        MainActivity activity = startApp();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. The first trigger must be more than 23
        // hours ahead of now.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 23 * 60 * 60 * 1000L);
        // The intent saved in the alarm's PendingIntent is sent with sendBroadcast, which runs the
        // receiver without waiting for the alarm.
        final Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("android.media.action.DISPLAY_NOTIFICATION", broadcast.getAction());

        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(broadcast);
        idleUntil("the notification", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getAllNotifications().size() == 1;
            }
        });
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Girly Wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));

        // With the notification cancelled and the flag turned off by the row click, the same
        // broadcast must post nothing. A fixed 500 ms idle is used because no change is expected.
        manager.cancelAll();
        row(openSettings(activity), "Daily notification").performClick();
        app.sendBroadcast(broadcast);
        idle(500);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * Writes an old liked file with three JSON images. It checks that the images are imported into
     * memory and into the database only after storage permission is granted, and only once.
     */
    @Test
    public void oldLikedFileImportedOnceWhenStorageGranted() throws Exception {
        Files.write(new File(FileUtil.getLikedImagesDirectory(), "liked").toPath(), ("["
                + "{\"url\":\"http://images.example/img/1005.jpg\",\"thumb_url\":\"http://images.example/thumb/1005.jpg\",\"id\":1005,\"likes\":5},"
                + "{\"url\":\"http://images.example/img/1010.jpg\",\"thumb_url\":\"http://images.example/thumb/1010.jpg\",\"id\":1010,\"likes\":10},"
                + "{\"url\":\"http://images.example/img/1003.jpg\",\"thumb_url\":\"http://images.example/thumb/1003.jpg\",\"id\":1003,\"likes\":3}]")
                .getBytes("UTF-8"));
        MainActivity activity = startApp();
        // Before the permission answer nothing has been imported.
        assertTrue(ImageRepository.getInstance().getLikedList().isEmpty());
        // The app must request exactly WRITE_EXTERNAL_STORAGE.
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(permissions));
        // The permission is granted in the shadow application before onRequestPermissionsResult is
        // called, so a later permission check agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Three rows in the database mark the end of the import.
        idleUntil("the import", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return storedIds().size() == 3;
            }
        });
        // The in-memory liked list keeps the file's order 1005, 1010, 1003. storedIds returns a
        // TreeSet, so it is compared as a sorted set.
        assertEquals(Arrays.asList(1005, 1010, 1003), likedIds());
        assertEquals(new TreeSet<>(Arrays.asList(1003, 1005, 1010)), storedIds());
        Image first = ImageRepository.getInstance().getLikedList().get(0);
        assertEquals("http://images.example/thumb/1005.jpg", first.getThumb_url());
        // The fields carry over: the first entry's thumb_url, and likes of 5.
        assertEquals(5, first.getLikes());

        // Unliked since; a second start must not bring it back.
        ImageRepository.getInstance().delete(1005);
        // The liked file is still on disk, so importing again would bring 1005 back. Both lists
        // must hold only 1010 and 1003.
        startApp();
        idle(500);
        assertEquals(Arrays.asList(1010, 1003), likedIds());
        assertEquals(new TreeSet<>(Arrays.asList(1003, 1010)), storedIds());
    }

    /**
     * Opens the viewer from the first Home wallpaper and downloads twice. There is no dialog after
     * the first download, and the rate-us dialog appears after the second.
     */
    @Test
    public void secondDownloadShowsRateUs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        // The image view inside row 0's left item is clicked, which starts ImageViewActivity.
        layOut(tabList(main, 0)).getChildAt(0).findViewById(R.id.iv_left).findViewById(R.id.item_image_img).performClick();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, nextStarted(main)).setup().get();
        idle(300);
        download(viewer, 1);
        assertNull(ShadowDialog.getLatestDialog());
        ((ViewPager) viewer.findViewById(R.id.vp_images)).setCurrentItem(1);
        // The short idle lets the pager settle on page 1 before the second download.
        idle(300);
        download(viewer, 2);
        // The test waits until the dialog is showing, not only created, before reading its
        // message.
        idleUntil("the rate-us dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_rate_us_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Clicks download and waits until TICKApplication's download count equals count. It then idles
     * 300 ms so that whatever follows the download has time to show.
     */
    private static void download(Activity viewer, final int count) throws Exception {
        viewer.findViewById(R.id.iv_download).performClick();
        idleUntil("download " + count, new Callable<Boolean>() {
            public Boolean call() {
                return TICKApplication.getInstance().getDownloadCount() == count;
            }
        });
        idle(300);
    }

    /**
     * Submits and checks that a progress dialog is showing. It waits until another dialog is the
     * latest, then checks that the progress dialog was dismissed and that the new dialog's text is
     * the string message. Its positive button must close it.
     */
    private static void upload(Activity activity, int message) throws Exception {
        activity.findViewById(R.id.btn_upload_submit).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idleUntil("the upload's answer", new Callable<Boolean>() {
            public Boolean call() {
                // Comparing by identity detects the result dialog taking the progress dialog's
                // place as the latest dialog.
                return ShadowDialog.getLatestDialog() != progress;
            }
        });
        assertFalse(progress.isShowing());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(message), ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(result.isShowing());
    }

    /**
     * The ids of the in-memory liked list, in its order.
     */
    private static List<Integer> likedIds() {
        List<Integer> ids = new ArrayList<>();
        for (Image image : ImageRepository.getInstance().getLikedList()) {
            ids.add(image.getId());
        }
        return ids;
    }

    /** The ids the database holds, read off the main thread. */
    private static Set<Integer> storedIds() throws Exception {
        // A TreeSet sorts the ids, so comparisons ignore the DAO's order. join makes sure the set
        // is filled before it is returned.
        final Set<Integer> ids = new TreeSet<>();
        Thread read = new Thread(new Runnable() {
            public void run() {
                for (Image image : WallPaperDatabase.getDatabase(RuntimeEnvironment.getApplication()).imageDao().getImagesList()) {
                    ids.add(image.getId());
                }
            }
        });
        read.start();
        read.join();
        return ids;
    }

    /**
     * Idles 50 ms so that a start posted by the click has run, then takes and removes the next
     * started intent, which is null if there is none.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        idle(50);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks the Settings navigation item, idles 300 ms for the tab to show, and returns
     * rv_content laid out so row can search it.
     */
    private static RecyclerView openSettings(MainActivity activity) throws Exception {
        activity.findViewById(R.id.navigation_setting).performClick();
        idle(300);
        return layOut((RecyclerView) activity.findViewById(R.id.rv_content));
    }

    /** The row of the settings list holding a text view with exactly this text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found and the
        // method ends in the AssertionError.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the title,
            // ignoring case, so the equality check below keeps only exact titles.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (((TextView) view).getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The right-hand text of the titled row, for example "3M" on the cache row.
     */
    private static String rightText(RecyclerView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.tv_right)).getText().toString();
    }

    /**
     * The SwitchCompat inside the "Daily notification" row.
     */
    private static SwitchCompat notificationSwitch(RecyclerView list) {
        return (SwitchCompat) row(list, "Daily notification").findViewById(R.id.switch_notification);
    }
}
