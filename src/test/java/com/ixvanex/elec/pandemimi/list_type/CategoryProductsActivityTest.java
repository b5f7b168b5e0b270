/*
 * Drives the category goods page, and the category page opened from the home list, against the
 * test backend, with statics reset and a login. Each test sets the static cateOBs before launching
 * with an empty Intent. Helpers open the right-hand filter drawer by a raw tap on its tab, type a
 * lowest price and confirm, and read a grid row's title. The tests cover listing a category and
 * recovering from a filter with no goods. They also cover brand selection across the collapsed and
 * expanded brand grid, the spec choices' text size in the buy dialog, and the filter tab's colour
 * after a cancelled touch.
 */
package com.ixvanex.elec.pandemimi.list_type;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A first-level category's goods (category 1 奶粉 holds the two Aa milk powders of the seed data). */
@RunWith(RobolectricTestRunner.class)
public class CategoryProductsActivityTest {

    /**
     * Used to add goods and brands to the backend's store before a page loads.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /** The goods list asks for its next page, and the address list loads too; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    @Test
    public void listsTheCategorysGoods() {
        // as RedPacketFragment opens it for a red packet usable on a first-level category
        CategoryProductsActivity.cateOBs = new HomeIconOB("1", "", "2", "奶粉", "");
        CategoryProductsActivity page = TestBackend.launch(CategoryProductsActivity.class, new Intent());
        // The category name given in cateOBs is shown as the page title.
        assertEquals("奶粉", TestBackend.text(page, R.id.model_title));

        RecyclerView grid = page.findViewById(R.id.rlv_type_model_info_grid);
        // The seed's category 1 holds two goods, so the grid shows two children.
        TestBackend.waitUntil("category goods", () -> grid.getChildCount() == 2);
        assertEquals("Aa婴儿奶粉1段 800g", title(grid, 0));
        assertEquals("Aa婴儿奶粉2段 800g", title(grid, 1));
        // The first goods' today price is 198.00.
        assertEquals("198.00", ((TextView) grid.getChildAt(0).findViewById(R.id.type_model_gridview_price_today)).getText().toString());
    }

    @Test
    public void goodsShowAgainAfterAFilterWithoutGoods() {
        CategoryProductsActivity.cateOBs = new HomeIconOB("1", "", "2", "奶粉", "");
        CategoryProductsActivity page = TestBackend.launch(CategoryProductsActivity.class, new Intent());
        RecyclerView grid = page.findViewById(R.id.rlv_type_model_info_grid);
        TestBackend.waitUntil("category goods", () -> grid.getChildCount() == 2);

        filter(page, "1000"); // no goods cost that much
        // With no goods to show, the include_no_data view is shown in place of the grid.
        TestBackend.waitUntil("no goods", () -> page.findViewById(R.id.include_no_data).isShown());
        // An empty lowest price clears the filter, so the grid must show two goods again.
        filter(page, "");
        TestBackend.waitUntil("goods again", () -> grid.isShown() && grid.getChildCount() == 2);
    }

    @Test
    public void aBrandPickedAmongAllBrandsIsDroppedWhenAnotherIsPicked() {
        // Each pass copies goods 101 with a new id and brand: i = 11 gives goods_id "111",
        // brand_id "11" and brand 品牌11, up to 品牌20 for i = 20.
        for (int i = 11; i <= 20; i++) { // ten more brands of milk powder: the filter shows nine until expanded
            // deepCopy leaves goods 101 in the store unchanged while each copy gets its own id and
            // brand.
            JsonObject goods = server.store.find("goods", "goods_id", "101").deepCopy();
            goods.addProperty("goods_id", "1" + i);
            goods.addProperty("brand_id", "" + i);
            server.store.arr("goods").add(goods);
            JsonObject brand = new JsonObject();
            brand.addProperty("brand_id", "" + i);
            brand.addProperty("brand_name", "品牌" + i);
            server.store.arr("brands").add(brand);
        }
        CategoryProductsActivity.cateOBs = new HomeIconOB("1", "", "2", "奶粉", "");
        CategoryProductsActivity page = TestBackend.launch(CategoryProductsActivity.class, new Intent());
        openFilter(page);
        // The brand grid is the grandparent of the 品牌11 label.
        GridView brands = (GridView) TypeFragmentTest.find(page.findViewById(R.id.line_filter_content), "品牌11").getParent().getParent();
        // The show-all toggle sits in the grid's parent.
        View toggle = ((View) brands.getParent()).findViewById(R.id.hide_layout);
        toggle.performClick(); // all brands
        brands.performItemClick(null, 10, 0); // 品牌20
        toggle.performClick(); // the first nine
        brands.performItemClick(null, 1, 0); // 品牌11
        toggle.performClick(); // all brands again
        // The expanded grid must show 品牌20 again before the colours are read.
        TestBackend.waitUntil("all brands", () -> TypeFragmentTest.find(brands, "品牌20") != null);
        // Picked brands show white text and the rest #333333, so only 品牌11 stays picked and 品牌20
        // has been dropped.
        assertEquals(Color.WHITE, TypeFragmentTest.find(brands, "品牌11").getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), TypeFragmentTest.find(brands, "品牌20").getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBuyDialogsSpecChoicesShowTheirWordsAtTheUsualSize() {
        // as the home list opens a category page; a row's spec button opens the buy dialog
        CategoryTypeActivity.cateOBs = new HomeIconOB("1", "", "1", "奶粉", "");
        // This page takes its category from its own static cateOBs.
        CategoryTypeActivity page = TestBackend.launch(CategoryTypeActivity.class, new Intent());
        TestBackend.waitUntil("goods", () -> page.findViewById(R.id.select_cate) != null && page.findViewById(R.id.select_cate).isShown());
        TestBackend.tap(page.findViewById(R.id.select_cate));
        // The dialog must exist and hold a choice that TypeFragmentTest.find matches to 段 before
        // its size is read.
        TestBackend.waitUntil("buy dialog", () -> ShadowDialog.getLatestDialog() != null
                && TypeFragmentTest.find(ShadowDialog.getLatestDialog().findViewById(R.id.line_filter_content), "段") != null);
        TextView choice = TypeFragmentTest.find(ShadowDialog.getLatestDialog().findViewById(R.id.line_filter_content), "段");
        // xhdpi scales by 2, so 12sp gives 24 pixels.
        assertEquals(24f, choice.getTextSize(), 0f); // 12sp at xhdpi
    }

    @Test
    public void theFilterTabTurnsBackToItsColourWhenItsTouchIsCancelled() {
        CategoryProductsActivity.cateOBs = new HomeIconOB("1", "", "2", "奶粉", "");
        CategoryProductsActivity page = TestBackend.launch(CategoryProductsActivity.class, new Intent());
        TextView tab = page.findViewById(R.id.model_fliter);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The tab turns #E93421 while touched.
        assertEquals(Color.parseColor("#E93421"), tab.getCurrentTextColor());
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)); // as a scrolling parent takes the touch
        // The cancel alone, with no up, must restore #333333.
        assertEquals(Color.parseColor("#333333"), tab.getCurrentTextColor());
    }

    /** Opens the filter drawer from its tab, types the lowest price and confirms. */
    private static void filter(CategoryProductsActivity page, String lowPrice) {
        // The drawer must be open first, or low_price is not there to type into.
        openFilter(page);
        ((EditText) page.findViewById(R.id.low_price)).setText(lowPrice);
        page.findViewById(R.id.sures_slide_menu).performClick();
        DrawerLayout drawer = page.findViewById(R.id.drawable_layout_cate_pro);
        // The drawer is stepped each check, as in openFilter, until confirming has closed it.
        TestBackend.waitUntil("drawer closed", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.RIGHT);
        });
    }

    /** Opens the filter drawer from its tab, once its options have come. */
    private static void openFilter(CategoryProductsActivity page) {
        View tab = page.findViewById(R.id.model_fliter);
        // A raw down and up reach the tab's touch handling, which opens the drawer.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        DrawerLayout drawer = page.findViewById(R.id.drawable_layout_cate_pro);
        // the drawer slides as its frames are drawn
        TestBackend.waitUntil("filter drawer", () -> {
            drawer.computeScroll();
            // Both the open drawer and the low_price field are needed before a price can be typed.
            return drawer.isDrawerOpen(Gravity.RIGHT) && page.findViewById(R.id.low_price) != null;
        });
    }

    private static String title(RecyclerView grid, int row) {
        // Whitespace around the title is trimmed before comparing.
        return ((TextView) grid.getChildAt(row).findViewById(R.id.type_model_gridview_text)).getText().toString().trim();
    }
}
