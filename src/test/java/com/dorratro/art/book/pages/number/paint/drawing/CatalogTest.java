/*
 * Robolectric tests of the catalogue screens, each built against the stub server from TestSupport.
 * Helpers switch the emulated network on or off, open a category screen and find the grid of one
 * of its tab fragments. Tests drive the real activities by tapping views, then check the intents
 * they start, the toasts, the dialogs and the stored preferences. Shared static state that a test
 * changes (RetrofitClient.retrofit, the paid flag of AdCheck) is put back in a finally block, so
 * later tests see the defaults.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.row;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.tap;
import static com.dorratro.art.book.pages.number.paint.drawing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmanager.billing.library.core.ads.AdCheck;
import com.dorratro.art.book.pages.number.paint.drawing.activities.CategoryListActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.CategoryListActivityKT;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.SingleCategoryActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.SingleCategoryActivityKT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.category.ui.CategoryFillNumberFragment;
import app.category.ui.FillNumberCategoryFragment;
import app.helpers.AppPrefs;
import app.network.RetrofitClient;
import retrofit2.Retrofit;

import java.net.ServerSocket;

/** Jobs 2-4: browse the categories, open one, unlock a locked picture. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void setUp() throws Exception {
        // Every screen tested loads from the stub server, so it is obtained before any activity is
        // built.
        TestSupport.server();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network as the active one; offline leaves no active
        // network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static SingleCategoryActivity openCategory(String name, int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCategoryActivity.class).putExtra("category", name).putExtra("id", id);
        SingleCategoryActivity category = Robolectric.buildActivity(SingleCategoryActivity.class, intent).setup().get();
        // Done either when the screen finished (as for an empty category) or once its pager exists
        // and at least one tab fragment is attached.
        waitFor(() -> category.isFinishing() || (category.getViewPager() != null && !category.getSupportFragmentManager().getFragments().isEmpty()));
        return category;
    }

    /**
     * Only attached fragments are searched, so a tab must be shown before its grid is asked for;
     * otherwise this fails with an AssertionError naming the tab.
     */
    private static RecyclerView grid(SingleCategoryActivity category, Class<? extends Fragment> tab) {
        for (Fragment fragment : category.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void homeGridFillsFromTheServerAndCachesIt() throws Exception {
        CategoryListActivity home = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_category);
        // The stub serves four categories, the first being Animals with three images.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);

        View animals = row(grid, 0);
        assertEquals("Animals", ((TextView) animals.findViewById(R.id.tv_cat_name)).getText().toString());
        assertEquals("3 Images", ((TextView) animals.findViewById(R.id.tv_cat_image_count)).getText().toString());
        // The fetched list is also kept as JSON in the "category_list" preference, for later
        // offline use.
        assertTrue(AppPrefs.getString(home, "category_list").contains("\"Flowers\""));

        tap(animals.findViewById(R.id.root));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleCategoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Animals", open.getStringExtra("category"));
        assertEquals(1, open.getIntExtra("id", 0));
    }

    @Test
    public void offlineHomeShowsRefreshWhichLoadsOnceOnline() throws Exception {
        // Set before the activity is built, so its first load already finds no network.
        setOnline(false);
        CategoryListActivity home = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        View refresh = home.findViewById(R.id.iv_refresh);
        RecyclerView grid = home.findViewById(R.id.rv_category);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(home.getString(R.string.check_your_internet), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // Once online again, tapping refresh loads the grid and hides the button.
        tap(refresh);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());

        // The system's connectivity broadcast reaches the screen through NetworkChangeReceiver.
        setOnline(false);
        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void theOlderHomeScreenStartsAndSaysSoWhenTheCatalogueCannotBeReached() throws Exception {
        // Kept so the real client can be restored whatever happens.
        Retrofit live = RetrofitClient.getRetrofit();
        int closedPort;
        // Takes a free port and closes the socket at once, so the app's request most likely meets
        // a closed port and fails quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RetrofitClient.retrofit = live.newBuilder().baseUrl("http://127.0.0.1:" + closedPort + "/").build();
        try {
            CategoryListActivityKT home = Robolectric.buildActivity(CategoryListActivityKT.class).setup().get();
            // The loading dialog is cleared once the failed request is handled, and a toast then
            // reports the missing connection.
            waitFor(() -> home.dialog == null);
            assertNull(home.dialog);
            assertEquals(home.getString(R.string.check_your_internet), ShadowToast.getTextOfLatestToast());
        } finally {
            RetrofitClient.retrofit = live;
        }
    }

    @Test
    public void aCategoryTheServerRefusesShowsRetryOrClosesTheOlderScreen() throws Exception {
        // The server knows no category -1 and answers 404.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), SingleCategoryActivity.class).putExtra("category", "Gone").putExtra("id", -1);
        SingleCategoryActivity category = Robolectric.buildActivity(SingleCategoryActivity.class, gone).setup().get();
        waitFor(() -> category.retryImage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, category.retryImage.getVisibility());
        assertNull(category.dialog);

        // The same intent is retargeted to the older screen, which finishes on the refusal instead
        // of offering retry.
        SingleCategoryActivityKT older = Robolectric.buildActivity(SingleCategoryActivityKT.class, gone.setClass(category, SingleCategoryActivityKT.class)).setup().get();
        waitFor(older::isFinishing);
        assertTrue(older.isFinishing());
    }

    @Test
    public void categoryShowsBothTabsAndTilesOpenTheirEditors() throws Exception {
        SingleCategoryActivity category = openCategory("Animals", 1);
        assertEquals(2, category.getViewPager().getAdapter().getCount());
        // The opened category is recorded under its name and id, e.g. "Animals_1".
        assertTrue(category.getSharedPreferences("ColorCategories", Context.MODE_PRIVATE).contains("Animals_1"));

        RecyclerView colors = grid(category, FillNumberCategoryFragment.class);
        assertEquals(3, colors.getAdapter().getItemCount());
        // The third picture of Animals carries the lock.
        assertEquals(View.VISIBLE, row(colors, 2).findViewById(R.id.iv_lock).getVisibility());
        tap(row(colors, 0).findViewById(R.id.root));
        Intent color = shadowOf(category).getNextStartedActivity();
        assertEquals(FillByColorActivity.class.getName(), color.getComponent().getClassName());
        assertTrue(color.getStringExtra("imageurl").endsWith("/1_Animals/1_cat.svg"));
        // The colour editor gets its lock flag under "is_lock"; the number editor below gets it
        // under "ic_lock".
        assertEquals(0, color.getIntExtra("is_lock", -1));

        // Switching tabs attaches the number fragment, which grid() needs in order to find it.
        tap(category.findViewById(R.id.tv_tab_number));
        RecyclerView numbers = grid(category, CategoryFillNumberFragment.class);
        tap(row(numbers, 1).findViewById(R.id.root));
        Intent number = shadowOf(category).getNextStartedActivity();
        assertEquals(FillByNumberActivity.class.getName(), number.getComponent().getClassName());
        assertTrue(number.getStringExtra("imageurl").endsWith("/1_Animals/2_fish.svg"));
        assertEquals(0, number.getIntExtra("ic_lock", -1));
    }

    @Test
    public void watchingTheRewardedAdUnlocksALockedPicture() throws Exception {
        SingleCategoryActivity category = openCategory("Animals", 1);
        RecyclerView colors = grid(category, FillNumberCategoryFragment.class);
        // Tapping a locked tile opens the purchase dialog instead of starting an editor.
        tap(row(colors, 2).findViewById(R.id.root));
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());

        // In this environment the reward arrives as soon as the button is tapped: the unlock is
        // stored under the key checked below and the tile's lock hides.
        tap(purchase.findViewById(R.id.btn_watch_ad));
        assertTrue(AppPrefs.isImageUnlocked(category, "color_1_color_3"));
        assertEquals(View.GONE, row(colors, 2).findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void lockedPicturesAreOpenOnceAdsAreOffAndAnEmptyCategorySaysSo() throws Exception {
        // The paid flag switches ads off, which opens every locked picture; it is reset in finally
        // so the other tests keep ads on.
        AdCheck.setPaidForTest(true);
        try {
            RecyclerView colors = grid(openCategory("Animals", 1), FillNumberCategoryFragment.class);
            assertEquals(View.GONE, row(colors, 2).findViewById(R.id.iv_lock).getVisibility());
        } finally {
            AdCheck.setPaidForTest(false);
        }
        // Category 4 has no images, so the screen shows a toast and finishes.
        SingleCategoryActivity empty = openCategory("Coming Soon", 4);
        assertEquals("No Images Found", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
