/*
 * Checks the list rules against the stub server's data: HotViewModel paging, the image viewer's
 * next-page request, the search filter, the scroll-driven bottom bar and ImageSaveHelper's
 * answers. Each test starts asynchronous work, then polls with AppTestBase's idleUntil until a
 * condition holds before it asserts. The helpers open ImageViewActivity from the intent that
 * ImageViewActivityArgs launches, seed ImageRepository's cache with made-up wallpapers, feed
 * scroll steps to a ScrollControllerFragment and read the suggestion words out of the Epoxy
 * adapter.
 */
package com.nortenix.android_girlywallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.nortenix.android_girlywallpapers.adapters.MainTabPageAdapter;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.epoxy_model.SearchKeywordModel_;
import com.nortenix.android_girlywallpapers.mvvm.arguments.ImageViewActivityArgs;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.ImageViewActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.ScrollControllerFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.HotViewModel;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.ImageViewViewModel;
import com.nortenix.android_girlywallpapers.utils.FileUtil;
import com.nortenix.android_girlywallpapers.utils.ImageSaveHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the lists on the stub server's data: paging, the search filter, scrolling, saving. */
public class ListRulesTest extends AppTestBase {

    @Test
    public void pagingEndsAtShortPageAndAFailedNextPageStepsBack() throws Exception {
        final HotViewModel all = new HotViewModel();
        for (int page = 1; page <= 3; page++) {
            // The first pass asks for a fresh first page (false) and later passes ask for the next
            // page (true), so the page count should rise by one on each loop.
            all.getImagesByOkHttp(1, null, null, page > 1);
            // A second request made while the first is in flight must be ignored, or the page
            // count would rise by two in one loop.
            all.getImagesByOkHttp(1, null, null, true); // dropped while loading
            idleUntil("page " + page, () -> !all.isLoading());
            assertEquals(page, all.getmCurrentPage());
            // Pages 1 and 2 come back full, so more can be loaded; page 3 is short and ends the
            // list.
            assertEquals(page < 3, all.isCanLoadMore());
        }
        // The view model holds 36 entries, while the repository cache collects every page: 72 + 72
        // + 36 = 180.
        assertEquals(36, all.mImages.getValue().size());
        assertEquals(180, ImageRepository.getInstance().getCacheData(1).size());
        // With canLoadMore false, a further next-page call must not start loading or move the page
        // past 3.
        all.getImagesByOkHttp(1, null, null, true);
        assertFalse(all.isLoading());
        assertEquals(3, all.getmCurrentPage());

        // An unknown page (an empty search word) is answered 404.
        final HotViewModel search = new HotViewModel();
        search.getImagesByOkHttp(3, "", null, true);
        // The page counter is advanced before the request goes out, so it already reads 2 right
        // after the call returns.
        assertEquals(2, search.getmCurrentPage());
        idleUntil("the load error", () -> search.isLoadError.getValue() != null);
        // After the 404 the failed page is undone, and the counter steps back from 2 to 1.
        assertEquals(1, search.getmCurrentPage());
        assertFalse(search.isLoading());
    }

    @Test
    public void viewerAsksForTheNextPageOnlyAtAMultipleOf72() throws Exception {
        final ImageRepository repository = ImageRepository.getInstance();
        // The cache is seeded directly, so the viewer starts without a first request: 144 is two
        // full pages of 72, and 36 is one short page.
        repository.setCacheData(1, wallpapers(144));
        repository.setCacheData(2, wallpapers(36));
        final ViewPager full = openViewerAtLast(1, 143);
        // Viewer pages include ad pages, so image 143 sits at page 143 + 35, where 35 is
        // AdsHelper's ad count for 144 images.
        assertEquals(143 + 35, full.getCurrentItem());
        // Because 144 is a multiple of 72, the viewer asks for page 3, whose 36 images give 180
        // images plus 44 ad pages.
        idleUntil("page 3 of all", () -> full.getAdapter().getCount() == 180 + 44);
        // wallpapers(144) ends at id 1037, so the next id, 1036, shows that the new page was
        // appended after the seeded ones.
        assertEquals(1036, repository.getCacheData(1).get(144).getId());

        // 36 is not a multiple of 72, so this viewer must not ask for more; the idle gives any
        // request the time to show up.
        ViewPager shortList = openViewerAtLast(2, 35);
        idle(1000);
        // Image 35 of 36 sits at page 35 + 8, and the count stays 36 images plus 8 ad pages.
        assertEquals(35 + 8, shortList.getCurrentItem());
        assertEquals(36 + 8, shortList.getAdapter().getCount());
        assertEquals(36, repository.getCacheData(2).size());
    }

    @Test
    public void suggestionsKeepWordsStartingWithTheKeywordInAnyCase() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.tv_search_holder).performClick();
        String trending = activity.getString(R.string.trending);
        // The header row comes first, followed by the eight hot words in the order they are shown.
        List<String> hot = Arrays.asList(trending, "cute", "flowers", "unicorn", "glitter", "cute animals",
                "love", "butterfly", "quotes");
        awaitWords(activity, hot);
        EditText edit = activity.findViewById(R.id.et_search);
        // Upper-case "CU" still matches, because the match ignores case.
        edit.setText("CU");
        awaitWords(activity, Arrays.asList("cute", "cute animals"));
        edit.setText("p");
        awaitWords(activity, Arrays.asList("pastel", "pink roses", "princess"));
        // "ute" occurs inside "cute" but not at its start, so nothing is kept.
        edit.setText("ute");
        awaitWords(activity, Collections.<String>emptyList());
        // Clearing the field brings back the header and the hot words.
        edit.setText("");
        awaitWords(activity, hot);
    }

    @Test
    public void scrollingHidesTheBottomBarByDistanceAndShowsItOnAFastStepBack() throws Exception {
        MainActivity activity = startApp();
        ViewPager tabs = activity.findViewById(R.id.vp_content);
        ScrollControllerFragment<?> home = (ScrollControllerFragment<?>)
                ((MainTabPageAdapter) tabs.getAdapter()).getFragment(0);
        View bar = activity.findViewById(R.id.navigation);
        View searchBar = activity.findViewById(R.id.search_bar);
        // A full page lets the search bar scroll away; steps up to 20 add up to 50.
        assertEquals(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS,
                ((AppBarLayout.LayoutParams) searchBar.getLayoutParams()).getScrollFlags());
        // Starts the step count from zero before the timed steps below.
        home.onRecyclerViewScrolled(0);
        Thread.sleep(150);
        // A 30 step is larger than 20 and counts for nothing, and 18 + 18 = 36 stays under 50.
        scroll(home, 30, 18, 18); // a slow long step counts for nothing
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The -1 step turns the direction and resets the count, so the next 18 + 18 = 36 still
        // leaves the bar visible.
        scroll(home, -1, 18, 18); // turning back starts the count again
        assertEquals(View.VISIBLE, bar.getVisibility());
        // This 18 brings the running total to 54, which passes 50 and hides the bar.
        scroll(home, 18);
        assertEquals(View.GONE, bar.getVisibility());
        // A step back of 25 shows the bar at once, with no distance to add up.
        scroll(home, 0, -25);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After the 0 step a 25 step hides the bar again, unlike the lone 30 step at the start.
        scroll(home, 0, 25);
        assertEquals(View.GONE, bar.getVisibility());

        // A short list pins the search bar, shows the bottom bar and ignores scrolling.
        home.setScrollType(3);
        // With scroll type 3 even 300 pixels of downward steps leave the bar visible, and the
        // search bar's scroll flags are cleared to 0.
        scroll(home, 0, 100, 100, 100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, ((AppBarLayout.LayoutParams) searchBar.getLayoutParams()).getScrollFlags());
    }

    @Test
    public void savingAnExistingFileAnswersExitAndCountsNoDownload() throws Exception {
        // A file named after the wallpaper id already sits in the save folder before the save is
        // asked for.
        File saved = new File(FileUtil.getSaveImageDir(), "1001.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The callbacks may run off the test thread, so the answers are gathered in a synchronized
        // list.
        final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        ImageSaveHelper.getInstance().save("http://images.example/img/1001.jpg", 1001, answers::add, e -> answers.add("thrown"));
        // Id 99999 is expected to answer "error" and to leave no file behind.
        ImageSaveHelper.getInstance().save("http://images.example/img/99999.jpg", 99999, answers::add, e -> answers.add("thrown"));
        idleUntil("both answers", () -> answers.size() == 2);
        // The two saves can answer in either order, so the check ignores order.
        assertTrue(answers.containsAll(Arrays.asList("exit", "error")));
        assertFalse(new File(FileUtil.getSaveImageDir(), "99999.jpg").exists());
        // The existing file keeps its 3 bytes, so it was not downloaded again.
        assertEquals(3, saved.length());

        final ImageViewViewModel viewModel = new ImageViewViewModel();
        // Saving through the view model when the file exists shows the success toast, leaves
        // saveSuccessful unset and adds no download to the application's count.
        viewModel.save("http://images.example/img/1001.jpg", 1001);
        idleUntil("the toast", () -> viewModel.getmToastCenterShortId().getValue() != null);
        assertEquals(R.string.image_activity_save_successfully, (int) viewModel.getmToastCenterShortId().getValue());
        assertNull(viewModel.getSaveSuccessful().getValue());
        assertEquals(0, TICKApplication.getInstance().getDownloadCount());
    }

    /**
     * Robolectric records the started intent instead of opening the viewer, so that intent is
     * taken from a plain host activity and used to build ImageViewActivity.
     */
    private static ViewPager openViewerAtLast(int type, int position) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ImageViewActivityArgs(type, position, null, null).launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        return viewer.findViewById(R.id.vp_images);
    }

    /** The wallpapers of the first pages of `all`, newest first, as the server lists them. */
    private static List<Image> wallpapers(int count) {
        List<Image> images = new ArrayList<>();
        for (int id = 1180; id > 1180 - count; id--) {
            Image image = new Image();
            image.id = id;
            image.url = "http://images.example/img/" + id + ".jpg";
            image.thumb_url = "http://images.example/thumb/" + id + ".jpg";
            images.add(image);
        }
        return images;
    }

    /**
     * Each step is passed in as one scroll callback, then the main looper is advanced 500 ms so
     * that posted visibility changes have run before the caller asserts.
     */
    private static void scroll(ScrollControllerFragment<?> fragment, int... steps) {
        for (int dy : steps) {
            fragment.onRecyclerViewScrolled(dy);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The search list may not exist yet, so a missing view counts as not ready. The shown names
     * must equal the expected list in both content and order.
     */
    private static void awaitWords(final MainActivity activity, final List<String> expected) throws Exception {
        idleUntil("the words " + expected, () -> {
            RecyclerView list = activity.findViewById(R.id.rv_search);
            if (list == null) {
                return false;
            }
            List<String> shown = new ArrayList<>();
            for (EpoxyModel<?> model : ((EpoxyControllerAdapter) list.getAdapter()).getCopyOfModels()) {
                shown.add(((SearchKeywordModel_) model).name());
            }
            return shown.equals(expected);
        });
    }
}
