/*
 * Robolectric tests run the promotion search on a fixed 360x640dp xhdpi screen, logged in against
 * the test backend, and check how found activities are laid out in the pull-to-refresh grid. The
 * first reaches the search page from a shop's activity listing and checks the single result's size
 * and title. The second seeds more matching activities and checks that a full page lists each once
 * although the screen loads twice. Both settle so the second load's answer does not reach a later
 * test.
 */
package com.ixvanex.elec.pandemimi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.fragment.promotion.PromotionlistingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.BackendServer;

/**
 * The fixed screen size keeps the grid and cell heights compared below the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchPromActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void searchFromTheShopsActivitiesLaysOutTheFoundActivity() {
        // the shop's activities, as the order meeting opens them
        PromotionlistingActivity listing = TestBackend.launch(PromotionlistingActivity.class,
                new Intent().putExtra("id", "1").putExtra("activity_type", "1").putExtra("name", "Aa"));
        listing.findViewById(R.id.search_icon).performClick();
        // The click only records the intent; nextStarted takes it and launch builds the page from
        // it, so the search gets exactly the extras the listing put in.
        SearchPromActivity search = TestBackend.launch(SearchPromActivity.class, TestBackend.nextStarted(SearchPromActivity.class));
        ((EditText) search.findViewById(R.id.search_main_edt)).setText("Aa");
        TestBackend.tap(search.getWindow().getDecorView(), "搜索");

        TestBackend.waitUntil("result grid", () -> search.findViewById(R.id.grid_view_search_page_result) != null);
        GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.grid_view_search_page_result)).getRefreshableView();
        TestBackend.waitUntil("activity laid out", () -> grid.getChildCount() == 1);
        // The grid must be taller than its only cell; a grid sized to its content would fail here.
        assertTrue(grid.getHeight() > grid.getChildAt(0).getHeight());
        assertNotNull(TypeFragmentTest.find(grid, "Aa奶粉春季订货会"));
        // the screen loads again when the 综合 tab's underline has moved; that answer comes here too
        TestBackend.settle();
    }

    @Test
    public void aFullPageOfFoundActivitiesShowsEachOnce() {
        JsonObject first = server.store.find("advances", "advance_id", "1");
        // i runs from 3 to 11, adding nine copies of activity 1, so with activity 1 there are ten
        // matches; deepCopy keeps activity 1 unchanged when a copy's advance_id is set.
        for (int i = 3; i <= 11; i++) { // ten of the shop's activities say Aa
            JsonObject copy = first.deepCopy();
            copy.addProperty("advance_id", i);
            server.store.arr("advances").add(copy);
        }
        // as the shop's activities open it
        SearchPromActivity search = TestBackend.launch(SearchPromActivity.class,
                new Intent().putExtra("activity_type", "1").putExtra("shop_id", "1"));
        ((EditText) search.findViewById(R.id.search_main_edt)).setText("Aa");
        // While the store is locked, its answers wait, so the tap and 300 ms of main-looper time
        // let the second load start before the first is answered; a count of 10, not 20, shows the
        // answers did not add up.
        synchronized (server.store) { // the 综合 underline moves and loads again before the first answer
            TestBackend.tap(search.getWindow().getDecorView(), "搜索");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.grid_view_search_page_result)).getRefreshableView();
        TestBackend.settle();
        assertEquals(10, grid.getAdapter().getCount());
    }
}
