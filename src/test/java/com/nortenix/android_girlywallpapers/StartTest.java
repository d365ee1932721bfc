/*
 * Robolectric test that starts the app, lays out the Home tab list and prints a text picture of it
 * row by row, next to the first page of wallpapers. describe maps a list position back to the
 * three wallpapers that row holds and reports ad rows by the missing left slot. The test then
 * checks the page size and order, the row and ad count, and that after recreate the new Home tab
 * shows bitmaps in its first six rows.
 */
package com.nortenix.android_girlywallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app starts from the manifest with the Home tab showing the server's newest
 * wallpapers in rows of three. The README's start command runs this test and prints the screen.
 */
public class StartTest extends AppTestBase {

    @Test
    public void homeTabShowsNewestWallpapersInRowsOfThree() throws Exception {
        MainActivity activity = startApp();
        RecyclerView home = layOut(tabList(activity, 0));
        // getCacheData(1) is the first page as the repository holds it, and the source of
        // describe's ids.
        List<Image> images = ImageRepository.getInstance().getCacheData(1);

        StringBuilder screen = new StringBuilder("Home tab of ")
                .append(activity.getString(R.string.app_display_name)).append(": search bar \"")
                .append(((TextView) activity.findViewById(R.id.tv_search_holder)).getText())
                .append("\", ").append(home.getAdapter().getItemCount()).append(" rows for ")
                .append(images.size()).append(" wallpapers\n");
        // Only laid-out children are printed, so rows below the screen are left out.
        for (int i = 0; i < home.getChildCount(); i++) {
            View row = home.getChildAt(i);
            int position = home.getChildAdapterPosition(row);
            screen.append("row ").append(position).append(": ").append(describe(row, images, position)).append('\n');
        }
        System.out.println(screen);

        assertEquals(72, images.size());
        assertEquals(1180, images.get(0).getId());
        assertTrue(images.get(0).getUrl().startsWith("http://images.example/"));
        // 24 rows of three and an ad row after every sixth.
        assertEquals(24 + 4, home.getAdapter().getItemCount());
        // Row 0's right slot is visible, so the first row holds all three pictures.
        assertTrue(home.getChildAt(0).findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);

        // After a configuration change the pictures of the new Home tab's first rows load too.
        appController.recreate();
        // Positions 0 to 5 are picture rows, the first ad coming at 6. Any picture that is not a
        // BitmapDrawable keeps the wait going.
        idleUntil("the pictures of the new Home tab", () -> {
            RecyclerView rows = layOut(tabList(appController.get(), 0));
            for (int i = 0; i < 6; i++) {
                ImageView picture = rows.getChildAt(i).findViewById(R.id.item_image_img);
                if (!(picture.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Positions hold one ad row after each six picture rows, so positions 6, 13, 20 and 27 are
     * ads. The picture row index is position minus position / 7; for example position 8 gives 8 -
     * 1 = 7, which is wallpapers 21 to 23.
     */
    private static String describe(View row, List<Image> images, int position) {
        if (row.findViewById(R.id.iv_left) == null) {
            return "ad row";
        }
        int first = (position - position / 7) * 3;
        return "wallpapers " + images.get(first).getId() + ", " + images.get(first + 1).getId() + ", "
                + images.get(first + 2).getId();
    }
}
