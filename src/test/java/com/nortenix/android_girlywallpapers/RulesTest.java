/*
 * Checks rules that need no server: AdsHelper's ad-page positions and its mapping from page to
 * image index, the formatting of like counts and colour hex, ImageRepository's liked list and
 * cached pages, TICKApplication's rate-us and interstitial counters, and SettingViewModel's cache
 * size and deletion. The helpers build images with 10 likes, collect ids, create files of a given
 * length, and reset the cache size before reading the new one.
 */
package com.nortenix.android_girlywallpapers;

import android.graphics.Color;

import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.ExploreFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.ImageViewViewModel;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.SettingViewModel;
import com.nortenix.android_girlywallpapers.utils.AdsHelper;
import com.nortenix.android_girlywallpapers.utils.FileUtil;
import com.nortenix.android_girlywallpapers.utils.SpHelper;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules that need no server: positions, formats, the liked list, counters, cache files. */
public class RulesTest extends AppTestBase {

    @Test
    public void adPagesSitAfterEveryFourImagesAndIndexesSkipThem() {
        AdsHelper ads = AdsHelper.getInstance();
        assertEquals(4, ads.getAdPerRowNumber());
        // Four image pages and then an ad repeat, so every fifth page is an ad: 4, 9, 14.
        assertTrue(ads.checkIsAdRow(4) && ads.checkIsAdRow(9) && ads.checkIsAdRow(14));
        // Pages 4 and 9 are ads before page 10, so page 10 shows image 10 - 2 = 8.
        assertEquals(8, ads.getRealDataIndex(10));
        // These values fit (n - 1) / 4 for n of 1 or more: for example 9 images need (9 - 1) / 4 =
        // 2 ads, and 0 images need none.
        assertEquals(Arrays.asList(0, 0, 1, 1, 2), Arrays.asList(ads.getAdNumber(0), ads.getAdNumber(4),
                ads.getAdNumber(5), ads.getAdNumber(8), ads.getAdNumber(9)));
        // For every list size the viewer's pages show each image once, in order, never end on an
        // ad, and the page opened for image i (i + getAdNumber(i + 1)) shows image i.
        for (int size = 1; size <= 30; size++) {
            int pages = size + ads.getAdNumber(size);
            int next = 0;
            for (int page = 0; page < pages; page++) {
                if (!ads.checkIsAdRow(page)) {
                    assertEquals("page " + page + " of " + size, next++, ads.getRealDataIndex(page));
                }
            }
            assertEquals(size, next);
            assertFalse(ads.checkIsAdRow(pages - 1));
            // For example, 5 images take 6 pages with an ad at page 4, and image 4 opens at page 4
            // + getAdNumber(5) = 5.
            int opened = size - 1 + ads.getAdNumber(size);
            assertEquals(size - 1, ads.getRealDataIndex(opened));
        }
    }

    @Test
    public void likeCountsAndColoursAreFormattedAsShown() {
        ImageViewViewModel viewModel = new ImageViewViewModel();
        // Negative counts show as 0, and larger ones are cut, not rounded, to one decimal with
        // ".0" dropped: 1050 gives 1K, 1234 gives 1.2K, and 999999 gives 999K.
        long[] values = {-5, 0, 999, 1000, 1050, 1234, 15000, 999999, 1500000};
        String[] shown = {"0", "0", "999", "1K", "1K", "1.2K", "15K", "999K", "1.5M"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(shown[i], viewModel.formatLikeNumber(values[i]));
        }
        // Each channel becomes two lowercase hex digits, so 10 turns into "0a".
        assertEquals("0a80ff", ExploreFragment.toHexEncoding(Color.rgb(10, 128, 255), false));
        // The 0x80 alpha byte is dropped, and true adds the "0x" prefix.
        assertEquals("0x0a80ff", ExploreFragment.toHexEncoding(0x800A80FF, true));
        assertEquals("000000", ExploreFragment.toHexEncoding(Color.BLACK, false));
        assertEquals("ffa500", ExploreFragment.toHexEncoding(Color.parseColor("#ffa500"), false));
    }

    @Test
    public void likedListIsNewestFirstOnceEachAndCacheCopiesAreDetached() throws Exception {
        idle(500); // the repository's first database read replaces the liked list when it arrives
        ImageRepository repository = ImageRepository.getInstance();
        repository.insert(image(1001));
        repository.insert(image(1002));
        // Inserting 1001 again neither duplicates it nor moves it to the front.
        repository.insert(image(1001));
        assertEquals(Arrays.asList(1002, 1001), ids(repository.getLikedList()));
        assertTrue(repository.isLiked(1001));
        repository.delete(1001);
        // Deleting an id that is not liked changes nothing.
        repository.delete(4242);
        assertEquals(Arrays.asList(1002), ids(repository.getLikedList()));
        assertFalse(repository.isLiked(1001));

        repository.setCacheData(1, Arrays.asList(image(1), image(2)));
        // A second set on the same type appends, giving 1, 2, 3.
        repository.setCacheData(1, Arrays.asList(image(3)));
        // Type 4 is answered from the liked list, so reading it below gives 1002 instead of image
        // 9.
        repository.setCacheData(4, Arrays.asList(image(9)));
        List<Image> copy = repository.getCacheDataByClone(1);
        // Changes to the copy must not reach the cache, whose first image still has its 10 likes.
        copy.get(0).setLikesNum(999);
        copy.remove(2);
        assertEquals(Arrays.asList(1, 2, 3), ids(repository.getCacheData(1)));
        assertEquals(10, repository.getCacheData(1).get(0).getLikes());
        assertEquals(Arrays.asList(1002), ids(repository.getCacheDataByClone(4)));
        // An unknown type gives an empty list.
        assertTrue(repository.getCacheDataByClone(7).isEmpty());

        // clearImage is expected to empty types 0 and 3 but to leave types 1 and 2, which keep
        // what was appended: type 1 holds 1, 2, 3 and 21, so 4 images.
        for (int type = 0; type <= 3; type++) {
            repository.setCacheData(type, Arrays.asList(image(20 + type)));
            repository.clearImage(type);
        }
        assertEquals(Arrays.asList(0, 4, 1, 0), Arrays.asList(repository.getCacheData(0).size(),
                repository.getCacheData(1).size(), repository.getCacheData(2).size(),
                repository.getCacheData(3).size()));
    }

    @Test
    public void rateUsAndInterstitialCountersFollowTheirThresholds() throws Exception {
        final TICKApplication app = TICKApplication.getInstance();
        // Four likes are one short of the five that turn on the rate-us prompt.
        for (int i = 0; i < 4; i++) {
            app.likeIncrement();
        }
        idle(300);
        assertFalse(app.shouldShowingConfirm());
        app.likeIncrement();
        idleUntil("five likes", app::shouldShowingConfirm);
        app.resetRateSetting();
        assertFalse(app.shouldShowingConfirm());
        // Shares use a lower threshold, so the second share turns the prompt on.
        app.shareIncrement();
        idle(300);
        assertFalse(app.shouldShowingConfirm());
        app.shareIncrement();
        idleUntil("two shares", app::shouldShowingConfirm);
        app.resetRateSetting();

        // Once the user has rated, likes and shares are no longer counted.
        SpHelper.getInstance().setRate(true);
        for (int i = 0; i < 5; i++) {
            app.likeIncrement();
            app.shareIncrement();
        }
        idle(500);
        assertFalse(app.shouldShowingConfirm());

        // With no downloads counted, the interstitial is allowed.
        assertTrue(app.canShowInterstitialWithDownloadRule());
        // Decrementing at zero keeps the count at 0.
        app.downloadDecrement();
        assertEquals(0, app.getDownloadCount());
        StringBuilder rules = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            app.downloadIncrement();
            rules.append(app.canShowInterstitialWithDownloadRule() ? 'I' : '-')
                    .append(app.afterDownloadCanShowRateUs() ? 'R' : '-')
                    .append(app.shouldShowingConfirm() ? 'C' : '-').append(' ');
        }
        // After each of downloads 1 to 6: the interstitial is allowed at the 3rd and 6th, rate-us
        // after a download only at the 2nd, and the prompt from the 2nd onward.
        assertEquals("--- -RC I-C --C --C I-C ", rules.toString());
        app.resetRateSetting();
        // Resetting the rate setting keeps the download count and leaves the prompt on.
        assertEquals(6, app.getDownloadCount());
        assertTrue(app.shouldShowingConfirm());
    }

    @Test
    public void cacheSizeCountsWholeMegabytesOfTopFilesAndDeleteKeepsFolders() throws Exception {
        SettingViewModel viewModel = new SettingViewModel();
        File cache = FileUtil.getImageCacheDir();
        assertEquals("0M", cacheSize(viewModel));
        File nested = new File(cache, "nested");
        assertTrue(nested.mkdirs());
        // Only the files directly in the cache folder count: 3000000 + 2500000 bytes give "5M",
        // cut to whole megabytes, and the 9000000-byte file in the nested folder adds nothing.
        File top = sized(new File(cache, "a"), 3000000);
        sized(new File(cache, "b"), 2500000);
        sized(new File(nested, "c"), 9000000);
        assertEquals("5M", cacheSize(viewModel));

        // A path to a file, an empty path and a null path each delete nothing.
        SettingViewModel.deleteFolderFile(top.getPath(), false);
        SettingViewModel.deleteFolderFile("", true);
        SettingViewModel.deleteFolderFile(null, true);
        assertTrue(top.exists());
        // With false, every file is removed, including the one in the nested folder, but the
        // folders themselves stay.
        SettingViewModel.deleteFolderFile(cache.getPath(), false);
        assertTrue(cache.isDirectory() && nested.isDirectory());
        assertEquals(Arrays.asList("nested"), Arrays.asList(cache.list()));
        assertEquals(0, nested.list().length);
        assertEquals("0M", cacheSize(viewModel));
        // Even with true, the cache folder itself is kept.
        SettingViewModel.deleteFolderFile(cache.getPath(), true);
        assertTrue(cache.isDirectory());
    }

    private static String cacheSize(final SettingViewModel viewModel) throws Exception {
        // The value is cleared first so that the poll waits for the new calculation instead of the
        // old result.
        viewModel.mCacheValue.setValue(null);
        viewModel.calculateCacheData();
        idleUntil("the cache size", () -> viewModel.mCacheValue.getValue() != null);
        return viewModel.mCacheValue.getValue();
    }

    /**
     * Sets the length without writing any data, so large sizes cost no real writing.
     */
    private static File sized(File file, long bytes) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    private static Image image(int id) {
        Image image = new Image();
        image.id = id;
        image.url = "http://images.example/img/" + id + ".jpg";
        image.thumb_url = "http://images.example/thumb/" + id + ".jpg";
        image.likes = 10;
        return image;
    }

    private static List<Integer> ids(List<Image> images) {
        List<Integer> ids = new ArrayList<>();
        for (Image image : images) {
            ids.add(image.getId());
        }
        return ids;
    }
}
