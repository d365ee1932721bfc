/*
 * Drives MainActivity through Robolectric against the stub server: Hot tab paging and back-to-top,
 * the Explore tab's colour, tag and collection results, the search flow, the offline tabs with
 * their no-network dialog, and the back key. Each test acts on views, then uses idleUntil or idle
 * from AppTestBase until the asynchronous loads have landed. shownIds flattens the Epoxy rows of
 * three into wallpaper ids, and openedResults waits for the fragment tagged "images" and checks
 * its title. idleForSearchList waits for the search rows and lays them out, and assertSearchClosed
 * checks the views a closed search leaves.
 */
package com.nortenix.android_girlywallpapers;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.nortenix.android_girlywallpapers.adapters.ExploreFeaturedAdapter;
import com.nortenix.android_girlywallpapers.epoxy_model.HotImageModel;
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;
import com.nortenix.android_girlywallpapers.mvvm.model.Image;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.mvvm.view.fragment.HotFragment;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.HotViewModel;
import com.nortenix.android_girlywallpapers.widget.EndlessRecyclerOnScrollListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Hot, Explore and search screens, offline tabs and the back key. */
public class MainScreensTest extends AppTestBase {

    @Test
    public void hotTabShowsMostLikedLoadsNextPageAtTheEndAndBackToTop() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.navigation_hot).performClick();
        // Tab 1 of the pager is the Hot tab, and 72 ids make one full page.
        final RecyclerView hot = tabList(activity, 1);
        idleUntil("the Hot tab's first page", () -> shownIds(hot).size() == 72);
        // res/image/popular/1: the most liked first.
        assertEquals(Arrays.asList(1026, 1047, 1137), shownIds(hot).subList(0, 3));

        // Jumping far past the end makes the list ask for the second page.
        layOut(hot).scrollBy(0, 100000);
        // Scrolling on at the end before the page's rows arrive asks for no further page.
        final int[] asked = {0};
        // A separate listener on the same layout manager is called by hand, so the count shows how
        // often it would ask while the rows are still missing.
        EndlessRecyclerOnScrollListener endless = new EndlessRecyclerOnScrollListener(
                (LinearLayoutManager) hot.getLayoutManager()) {
            @Override
            public void onLoadMore(int itemCount, RecyclerView view) {
                asked[0]++;
            }
        };
        for (int i = 0; i < 3; i++) {
            endless.onScrolled(hot, 0, 10);
        }
        // Three scroll calls at the end produce only one request, because the item count has not
        // grown yet.
        assertEquals(1, asked[0]);
        idleUntil("the Hot tab's second page", () -> shownIds(hot).size() == 144);
        assertEquals(Arrays.asList(1165, 1043, 1004), shownIds(hot).subList(72, 75));
        // 144 images in rows of three make 48 rows, and the adapter holds 8 more items besides
        // these.
        assertEquals(48 + 8, hot.getAdapter().getItemCount());

        // Child 1 of the pager is the Hot tab's page, which holds its own back-to-top button.
        View backToTop = ((ViewGroup) activity.findViewById(R.id.vp_content)).getChildAt(1)
                .findViewById(R.id.floating_action_button);
        assertEquals(View.VISIBLE, backToTop.getVisibility());
        backToTop.performClick();
        // A second layout pass is needed before the layout manager reports the new first visible
        // position.
        layOut(hot);
        assertEquals(0, ((LinearLayoutManager) hot.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, backToTop.getVisibility());
    }

    @Test
    public void exploreTabOpensColourPopularTagAndCollectionResults() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.navigation_explore).performClick();
        // Child 2 of the pager is the Explore tab's page.
        View explore = ((ViewGroup) activity.findViewById(R.id.vp_content)).getChildAt(2);
        final RecyclerView popular = explore.findViewById(R.id.rv_popular);
        final RecyclerView collections = explore.findViewById(R.id.rv_collections);
        // Both lists are filled from the server, and each waits for 8 tags.
        idleUntil("the server's tags", () -> popular.getAdapter().getItemCount() == 8
                && collections.getAdapter().getItemCount() == 8);
        // Laying out creates the child views that getChildAt reads below.
        layOut(popular);
        layOut(collections);
        assertEquals("Cute", ((TextView) popular.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Princess", ((ExploreFeaturedAdapter) collections.getAdapter()).getCatalog(0).getName());

        explore.findViewById(R.id.img_pink).performClick();
        List<Integer> pink = openedResults(activity, "Pink", 18);
        for (int id : pink) {
            // The id rule matches the stub data's pink wallpapers, so any other colour's wallpaper
            // would fail here.
            assertEquals("wallpaper " + id + " is pink (ffc0cb) in the stub data", 0, id % 10);
        }
        // After going back, the idle lets the fragment transaction finish before the next tap.
        activity.onBackPressed();
        idle(300);
        // Child 1 of the popular list is its second tag, which opens 16 results titled Flowers.
        popular.getChildAt(1).performClick();
        openedResults(activity, "Flowers", 16);
        activity.onBackPressed();
        idle(300);
        // Child 3 of the collections is the fourth collection, which opens 29 results titled Cats.
        collections.getChildAt(3).performClick();
        openedResults(activity, "Cats", 29);
    }

    @Test
    public void searchShowsTrendingTagsThenHighlightedSuggestionsAndOpensResults() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.tv_search_holder).performClick();
        // One "Trending" header row plus the 8 trending tags.
        RecyclerView words = idleForSearchList(activity, 1 + 8);
        assertEquals("Trending", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("cute", ((TextView) words.getChildAt(1)).getText().toString());
        EditText field = activity.findViewById(R.id.et_search);
        // Submitting with the field still empty must open no results and keep the search open.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        // An empty search does nothing: search stays open and no results.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("images"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ctl_search).getVisibility());
        activity.findViewById(R.id.tv_search_cancel).performClick();
        idle(300);
        assertSearchClosed(activity);

        activity.findViewById(R.id.tv_search_holder).performClick();
        idleForSearchList(activity, 1 + 8);
        field.setText("Cu");
        // "Cu" keeps two suggestions, and child 1 is the second of them.
        RecyclerView suggestions = idleForSearchList(activity, 2);
        CharSequence shown = ((TextView) suggestions.getChildAt(1)).getText();
        assertEquals("cute animals", shown.toString());
        // The span over the typed part ends at 2, the length of "Cu", and is drawn in 0xff555555.
        ForegroundColorSpan typed = ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xff555555, typed.getForegroundColor());
        assertEquals(2, ((Spanned) shown).getSpanEnd(typed));
        // Back to the trending tags: their header, drawn in a recycled suggestion row, opens nothing.
        field.setText("");
        // Child 0 is the header row, which must open nothing when tapped.
        idleForSearchList(activity, 1 + 8).getChildAt(0).performClick();
        idle(300);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("images"));
        // Back in the app with a word typed, the trending tags show, and a tap opens its tag.
        field.setText("Cu");
        idleForSearchList(activity, 2);
        // Pausing and resuming with "Cu" still typed brings back the trending list, whose child 2
        // is "flowers", the second tag after the header.
        appController.pause().resume();
        idleForSearchList(activity, 1 + 8).getChildAt(2).performClick();
        openedResults(activity, "Flowers", 16);
        activity.onBackPressed();
        idle(300);
        activity.findViewById(R.id.tv_search_holder).performClick();
        idleForSearchList(activity, 1 + 8);
        field.setText("Cu");
        // Child 1 of the two suggestions is "cute animals", which opens 23 results.
        idleForSearchList(activity, 2).getChildAt(1).performClick();
        openedResults(activity, "cute animals", 23);
        // One back unwinds the results and the search under them.
        activity.onBackPressed();
        idle(300);
        assertSearchClosed(activity);
        // The single back also pops the back stack down to empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.findViewById(R.id.tv_search_holder).performClick();
        idleForSearchList(activity, 1 + 8);
        // A typed word sent with the search key opens its results the same way a tapped tag does.
        field.setText("Colorful");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        openedResults(activity, "Colorful", 36);

        // 72 results fill page 1; page 2 comes back empty and the loading footer goes.
        activity.onBackPressed();
        idle(300);
        activity.findViewById(R.id.tv_search_holder).performClick();
        idleForSearchList(activity, 1 + 8);
        field.setText("Sparkle");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 72 results are exactly one full page, so the list asks for page 2, which comes back
        // empty.
        openedResults(activity, "Sparkle", 72);
        HotFragment sparkle = (HotFragment) activity.getSupportFragmentManager().findFragmentByTag("images");
        RecyclerView results = layOut((RecyclerView) sparkle.getView().findViewById(R.id.rv));
        results.scrollBy(0, 100000);
        HotViewModel model = sparkle.getViewModel();
        // Waits until page 2 has been asked for and its answer handled.
        idleUntil("page 2's answer", () -> model.getmCurrentPage() == 2 && !model.isLoading());
        // A short idle lets the adapter rebuild after the empty answer.
        idle(100);
        // 72 images make 24 rows of three, and the adapter holds 4 more items.
        assertEquals(24 + 4, results.getAdapter().getItemCount());
    }

    @Test
    public void offlineTabsShowTryAgainAndRepeatedTriesOpenTheNoNetworkDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is reported as down before the activity is built, so the first tab already
        // loads offline.
        shadowOf(connectivity).setActiveNetworkInfo(network(NetworkInfo.State.DISCONNECTED));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        ViewGroup pager = activity.findViewById(R.id.vp_content);
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.include_connection_error).getVisibility());

        activity.findViewById(R.id.navigation_explore).performClick();
        // Child 2 of the pager is Explore, whose content container stays hidden behind the error
        // view.
        View explore = pager.getChildAt(2);
        assertEquals(View.VISIBLE, explore.findViewById(R.id.include_connection_error).getVisibility());
        assertEquals(View.GONE, explore.findViewById(R.id.cl_container).getVisibility());
        Dialog noNetwork = activity.getConnectionErrorDialog();
        // The first three tries only show the check-network toast and keep the dialog closed.
        for (int i = 0; i < 3; i++) {
            explore.findViewById(R.id.btn_try_again).performClick();
            assertEquals(activity.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
            assertFalse(noNetwork.isShowing());
        }
        // The fourth try opens the no-network dialog.
        explore.findViewById(R.id.btn_try_again).performClick();
        assertTrue(noNetwork.isShowing());
        assertEquals(activity.getString(R.string.dialog_no_connection_content),
                ((TextView) noNetwork.findViewById(android.R.id.message)).getText().toString());
        noNetwork.dismiss();

        // Back online, Try again on Home loads the newest wallpapers.
        shadowOf(connectivity).setActiveNetworkInfo(network(NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.navigation_home).performClick();
        pager.getChildAt(0).findViewById(R.id.btn_try_again).performClick();
        final RecyclerView home = tabList(activity, 0);
        idleUntil("the Home tab's wallpapers", () -> shownIds(home).size() == 72);
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.include_connection_error).getVisibility());
    }

    @Test
    public void backClosesSearchFirstThenTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.tv_search_holder).performClick();
        idle(300);
        // With the search open, the first back only closes it and the activity keeps running.
        activity.onBackPressed();
        idle(300);
        assertSearchClosed(activity);
        assertFalse(activity.isFinishing());

        // The first back on the plain screen shows the exit tip instead of leaving.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // System.exit would stop the test JVM, so this security manager turns checkExit into an
        // exception carrying the status. checkPermission allows everything else, including putting
        // the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second back soon after the first should call System.exit(0), and the exception
            // catches that call.
            activity.onBackPressed();
            fail("the second back within two seconds should leave the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Builds a Wi-Fi network whose detailed state matches the given state: DISCONNECTED maps to
     * DetailedState.DISCONNECTED and CONNECTED to DetailedState.CONNECTED.
     */
    private static NetworkInfo network(NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    /** The ids of the wallpapers in a list of rows of three, in order. */
    private static List<Integer> shownIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (EpoxyModel<?> model : ((EpoxyControllerAdapter) list.getAdapter()).getCopyOfModels()) {
            if (model instanceof HotImageModel) {
                HotRowData row = ((HotImageModel) model).mHotRowData;
                for (Image image : new Image[]{row.left, row.center, row.right}) {
                    if (image != null) {
                        ids.add(image.getId());
                    }
                }
            }
        }
        return ids;
    }

    /** Waits for the results screen to show its wallpapers, under the given title. */
    private static List<Integer> openedResults(final MainActivity activity, String title, final int count)
            throws Exception {
        idleUntil(count + " results for " + title, () -> {
            Fragment results = activity.getSupportFragmentManager().findFragmentByTag("images");
            return results != null && results.getView() != null
                    && shownIds((RecyclerView) results.getView().findViewById(R.id.rv)).size() == count;
        });
        TextView titleView = activity.findViewById(R.id.tv_title);
        assertEquals(View.VISIBLE, titleView.getVisibility());
        assertEquals(title, titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ctl_search_content_fragment).getVisibility());
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("images");
        return shownIds((RecyclerView) results.getView().findViewById(R.id.rv));
    }

    /**
     * rv_search is missing until search is opened, so the wait first checks that it exists. The
     * list is laid out on return so that callers can read and tap its child views.
     */
    private static RecyclerView idleForSearchList(final MainActivity activity, final int rows) throws Exception {
        idleUntil(rows + " search rows", () -> activity.findViewById(R.id.rv_search) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount() == rows);
        return layOut((RecyclerView) activity.findViewById(R.id.rv_search));
    }

    /**
     * After search closes, the results container, the search field and the title are all hidden,
     * and the search placeholder shows again.
     */
    private static void assertSearchClosed(MainActivity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.ctl_search_content_fragment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ctl_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_holder).getVisibility());
    }
}
