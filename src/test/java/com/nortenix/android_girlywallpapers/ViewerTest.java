/*
 * Robolectric tests of ImageViewActivity, each opened through openViewer by tapping the left
 * picture of a Home row and waiting until the visible BigImageFragment has loaded its image. They
 * cover the pager with its ad pages and its next-page loads, likes and the Liked tab, download,
 * set as wallpaper, share, and the report menu, checked against the reports the server recorded.
 * shown finds the page on screen by its user-visible hint, swipe moves the pager and idles, and
 * database reads the liked table on a separate thread.
 */
package com.nortenix.android_girlywallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.nortenix.android_girlywallpapers.epoxy_model.LikedImageModel_;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;

import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.WallPaperDatabase;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.CopyrightedActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.ImageViewActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.BigImageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewer opened by tapping a wallpaper of the Home tab, and its buttons.
 */
public class ViewerTest extends AppTestBase {

    /**
     * The pager shows the tapped list with an ad page after each span of wallpapers, so wallpaper
     * k sits at page k + k / span, and row 1's left picture, index 3, sits at 3 + 3 / span.
     */
    @Test
    public void viewerPagesTheTappedListWithAdPagesAndLoadsTheNextPage() throws Exception {
        MainActivity app = startApp();
        ImageViewActivity viewer = openViewer(app, 1);
        ViewPager pager = viewer.findViewById(R.id.vp_images);
        int span = viewer.getResources().getInteger(R.integer.rect_ads_span_rows);
        // Row 1's left picture is the fourth wallpaper, 1177 (1815 likes).
        assertEquals(1177, shown(viewer).getImage().getId());
        assertEquals(3 + 3 / span, pager.getCurrentItem());
        assertEquals("1.8K", text(viewer, R.id.tv_liked));
        // 72 wallpapers with an ad page after every span of them, none after the last.
        assertEquals(72 + 71 / span, pager.getAdapter().getCount());

        // Page span is the first ad page, which hides the menu and the report button. Page span +
        // 1 is wallpaper span, whose id is 1180 - span because the first page's ids fall by one
        // from 1180.
        swipe(pager, span);
        assertEquals(View.GONE, viewer.findViewById(R.id.cl_menu).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_report).getVisibility());
        swipe(pager, span + 1);
        assertEquals(1180 - span, shown(viewer).getImage().getId());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.cl_menu).getVisibility());
        swipe(pager, 2);
        assertEquals("864", text(viewer, R.id.tv_liked));

        // The last page asks the server for page 2, appended to the pages and to Home's list.
        swipe(pager, pager.getAdapter().getCount() - 1);
        // With 144 wallpapers the same rule gives 144 + 143 / span pages, and Home's page-1 cache
        // grows to 144 as well.
        idleUntil("page 2", () -> pager.getAdapter().getCount() == 144 + 143 / span);
        assertEquals(144, ImageRepository.getInstance().getCacheData(1).size());
        // Page 72 + 72 / span is wallpaper 72, the first of page 2, whose id is 1180 - 72 = 1108.
        swipe(pager, 72 + 72 / span);
        assertEquals(1108, shown(viewer).getImage().getId());

        // Back on Home, the end of its 144 loads page 3, the last 36, not page 2 again.
        viewer.finish();
        // Pausing and resuming returns to Home. The 100000 pixel scroll reaches the end of the
        // list and triggers the next load.
        appController.pause().resume();
        layOut(tabList(app, 0)).scrollBy(0, 100000);
        idleUntil("page 3", () -> ImageRepository.getInstance().getCacheData(1).size() > 144);
        // 144 + 36 = 180 shows that page 3 was fetched, not page 2 again.
        assertEquals(180, ImageRepository.getInstance().getCacheData(1).size());
    }

    /**
     * Likes 1180 in the viewer and 1179 by Home's heart, then plays out a restart by clearing the
     * in-memory list. It checks that the Liked tab lists the later like first, read from the
     * database, and unlikes one there.
     */
    @Test
    public void heartsLikeAndTheLikedTabListsThemNewestFirstFromTheDatabase() throws Exception {
        MainActivity app = startApp();
        ImageViewActivity viewer = openViewer(app, 0);
        CheckBox heart = viewer.findViewById(R.id.cb_liked);
        assertFalse(heart.isChecked());
        // The click goes to the cl_liked container, and the cb_liked box inside it must become
        // checked.
        viewer.findViewById(R.id.cl_liked).performClick();
        assertTrue(heart.isChecked());
        assertEquals(app.getString(R.string.image_activity_add_like), ShadowToast.getTextOfLatestToast());
        viewer.finish();
        idle(50);
        // Then the heart of wallpaper 1179, the centre of Home's first row.
        layOut(tabList(app, 0)).getChildAt(0).findViewById(R.id.iv_center)
                .findViewById(R.id.item_img_like_unlike).performClick();
        app.finish();
        // The likes reach the database asynchronously, so the test waits for two rows.
        idleUntil("both likes stored", () -> database().size() == 2);

        // A restart: the liked list that the app keeps in memory is gone, and is read back from the
        // database as ImageRepository's constructor does when the process starts.
        ImageRepository.getInstance().getLikedList().clear();
        ImageRepository.getInstance().getAllImages();
        MainActivity restarted = startApp();
        ((BottomNavigationView) restarted.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_like);
        idle(100);
        // Liked is tab index 3. Its models list 1179 before 1180, the reverse of the order of the
        // likes.
        RecyclerView liked = layOut(tabList(restarted, 3));
        assertEquals(Arrays.asList(1179, 1180), likedIds(liked));

        // The heart of the first Liked row removes 1179, and the list, laid out again, holds only
        // 1180.
        liked.getChildAt(0).findViewById(R.id.item_img_like_unlike).performClick();
        idle(100);
        assertEquals(Arrays.asList(1180), likedIds(layOut(liked)));
        assertEquals(app.getString(R.string.image_activity_remove_like), ShadowToast.getTextOfLatestToast());
        // The deletion also reaches the database asynchronously, leaving one row.
        idleUntil("the unliked row deleted", () -> database().size() == 1);
    }

    /**
     * Download asks for WRITE_EXTERNAL_STORAGE. Once it is granted, a start toast and then a
     * success toast follow, and the file is saved as Pictures/<app display name>/1180.jpg.
     */
    @Test
    public void downloadAsksForStorageAndSavesTheJpegInPictures() throws Exception {
        MainActivity app = startApp();
        ImageViewActivity viewer = openViewer(app, 0);
        viewer.findViewById(R.id.iv_download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // onRequestPermissionsResult is called directly with PERMISSION_GRANTED to take the
        // granted path.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast());
        idleUntil("the saved toast", () -> app.getString(R.string.image_activity_save_successfully)
                .equals(ShadowToast.getTextOfLatestToast()));

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_display_name) + "/1180.jpg");
        assertJpeg(new FileInputStream(saved));
    }

    @Test
    public void setWallpaperGivesTheShownImageToWallpaperManager() throws Exception {
        MainActivity app = startApp();
        ImageViewActivity viewer = openViewer(app, 0);
        viewer.findViewById(R.id.iv_set_wallpaper).performClick();
        assertEquals(app.getString(R.string.set_wallpaper_ing), ShadowToast.getTextOfLatestToast());
        idleUntil("the wallpaper toast", () -> app.getString(R.string.image_activity_set_wallpaper)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A bitmap stored under FLAG_SYSTEM shows that the shown image reached WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareWritesTheImageToTheCacheAndOpensAChooserWithItsUri() throws Exception {
        MainActivity app = startApp();
        ImageViewActivity viewer = openViewer(app, 0);
        // Tapped before the pager has laid out a page, share has nothing to send yet.
        ImageViewActivity early = Robolectric.buildActivity(ImageViewActivity.class, viewer.getIntent())
                .create().start().resume().get();
        // early is created, started and resumed but never made visible, so no page has been laid
        // out when share is tapped.
        early.findViewById(R.id.iv_share).performClick();
        assertEquals(app.getString(R.string.image_is_not_loaded), ShadowToast.getTextOfLatestToast());
        early.finish();

        viewer.findViewById(R.id.iv_share).performClick();
        // The test peeks so that the next started intent is not removed until it is an
        // ACTION_CHOOSER.
        idleUntil("the chooser", () -> shadowOf(viewer).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(viewer).peekNextStartedActivity().getAction()));

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's FileProvider. Its last path segment names the file
        // under share/ in the external cache, or in the internal cache when there is no external
        // one.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        File cache = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        assertJpeg(new FileInputStream(new File(cache, "share/" + uri.getLastPathSegment())));
    }

    @Test
    public void reportMenuSendsFourReasonsAndCopyrightedOpensTheClaim() throws Exception {
        MainActivity app = startApp();
        ImageViewActivity viewer = openViewer(app, 0);
        // server.reports() keeps growing across calls, so only the entries after before are
        // compared.
        int before = server.reports().size();
        int[] reasons = {R.id.tv_sexually_explicit, R.id.tv_offensive, R.id.tv_not_of_public_interest,
                R.id.tv_bad_quality};
        for (int reason : reasons) {
            report(viewer, reason, R.string.send_success_name);
        }
        // Each report sends bundle_id, kind and image_id, and %s takes the reason's label.
        String sent = "bundle_id=" + app.getPackageName() + "&kind=%s&image_id=1180";
        assertEquals(Arrays.asList(String.format(sent, "Sexually explicit"), String.format(sent, "Offensive"),
                String.format(sent, "Not of public interest"), String.format(sent, "Bad quality")),
                server.reports().subList(before, before + 4));

        report(viewer, R.id.tv_copyrighted, 0);
        Intent claim = shadowOf(viewer).getNextStartedActivity();
        assertEquals(CopyrightedActivity.class.getName(), claim.getComponent().getClassName());
        CopyrightedActivity copyrighted = Robolectric.buildActivity(CopyrightedActivity.class, claim).setup().get();
        copyrighted.findViewById(R.id.btn_copyright_send).performClick();
        idleUntil("the claim sent", copyrighted::isFinishing);
        assertEquals(String.format(sent, "Copyrighted"), server.reports().get(before + 4));
        assertEquals(app.getString(R.string.send_success_name), ShadowToast.getTextOfLatestToast());

        // A liked wallpaper that the server no longer has: its report fails.
        Image gone = ImageRepository.getInstance().getCacheData(1).get(0).clone();
        // A clone of the first wallpaper with id 999 is stored as liked, so the first Liked row
        // opens it. The report fails, and the server records nothing, leaving before + 5 reports.
        gone.id = 999;
        ImageRepository.getInstance().insert(gone);
        ((BottomNavigationView) app.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_like);
        idle(100);
        layOut(tabList(app, 3)).getChildAt(0).findViewById(R.id.item_image_img_network).performClick();
        ImageViewActivity likedViewer = Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        report(likedViewer, R.id.tv_bad_quality, R.string.send_faliure_name);
        assertEquals(before + 5, server.reports().size());
    }

    /** Picks a reason of the viewer's report menu and waits for the given toast (0: none). */
    private static void report(ImageViewActivity viewer, int reason, int toast) throws Exception {
        // Toasts are reset first, so that no earlier toast can satisfy the wait. With toast 0 the
        // wait ends while no toast has been shown, when getTextOfLatestToast is null.
        ShadowToast.reset();
        viewer.findViewById(R.id.iv_report).performClick();
        idle(50);
        viewer.getMenuDialog().getDialog().findViewById(reason).performClick();
        String expected = toast == 0 ? null : viewer.getString(toast);
        idleUntil("the report's toast", () -> Objects.equals(expected, ShadowToast.getTextOfLatestToast()));
    }

    /** The liked wallpapers in the database, read off the main thread as Room requires. */
    private static List<Image> database() throws Exception {
        List<Image> rows = new ArrayList<>();
        // join makes sure the list is filled before it is returned.
        Thread read = new Thread(() -> rows.addAll(WallPaperDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .imageDao().getImagesList()));
        read.start();
        read.join();
        return rows;
    }

    private static List<Integer> likedIds(RecyclerView liked) {
        List<Integer> ids = new ArrayList<>();
        // Reads the Epoxy models the controller built, each a LikedImageModel_, in list order.
        for (EpoxyModel<?> model : ((EpoxyControllerAdapter) liked.getAdapter()).getCopyOfModels()) {
            ids.add(((LikedImageModel_) model).image().getId());
        }
        return ids;
    }

    private static void assertJpeg(InputStream in) throws Exception {
        try (InputStream jpeg = in) {
            // A JPEG stream begins with the bytes FF D8, the start-of-image marker.
            // try-with-resources closes the stream either way.
            assertEquals(0xff, jpeg.read());
            assertEquals(0xd8, jpeg.read());
        }
    }

    /** Taps the left picture of a Home row and opens the viewer it starts, its picture loaded. */
    private static ImageViewActivity openViewer(MainActivity app, int row) throws Exception {
        layOut(tabList(app, 0)).getChildAt(row).findViewById(R.id.iv_left)
                .findViewById(R.id.item_image_img).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Clearing the queue means later getNextStartedActivity calls see only activities started
        // after the viewer opened.
        shadowOf(app).clearNextStartedActivities();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // The wait ends when the visible BigImageFragment reports ismImageLoadComplete, so the
        // buttons act on a loaded picture.
        idleUntil("the tapped wallpaper", () -> shown(viewer) != null && shown(viewer).ismImageLoadComplete());
        return viewer;
    }

    /** The page on screen: the pager marks only it visible to the user. */
    private static BigImageFragment shown(ImageViewActivity viewer) {
        // Only the current page has getUserVisibleHint true. null is returned while no page is
        // marked.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BigImageFragment && fragment.getUserVisibleHint()) {
                return (BigImageFragment) fragment;
            }
        }
        return null;
    }

    private static void swipe(ViewPager pager, int page) throws Exception {
        // The 100 ms idle lets the new page's fragment become the visible one.
        pager.setCurrentItem(page);
        idle(100);
    }

    private static String text(ImageViewActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }
}
