package com.ixvanex.elec.pandemimi.list_type;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A first-level category's goods (category 1 奶粉 holds the two Aa milk powders of the seed data). */
@RunWith(RobolectricTestRunner.class)
public class CategoryProductsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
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
        assertEquals("奶粉", TestBackend.text(page, R.id.model_title));

        RecyclerView grid = page.findViewById(R.id.rlv_type_model_info_grid);
        TestBackend.waitUntil("category goods", () -> grid.getChildCount() == 2);
        assertEquals("Aa婴儿奶粉1段 800g", title(grid, 0));
        assertEquals("Aa婴儿奶粉2段 800g", title(grid, 1));
        assertEquals("198.00", ((TextView) grid.getChildAt(0).findViewById(R.id.type_model_gridview_price_today)).getText().toString());
    }

    @Test
    public void goodsShowAgainAfterAFilterWithoutGoods() {
        CategoryProductsActivity.cateOBs = new HomeIconOB("1", "", "2", "奶粉", "");
        CategoryProductsActivity page = TestBackend.launch(CategoryProductsActivity.class, new Intent());
        RecyclerView grid = page.findViewById(R.id.rlv_type_model_info_grid);
        TestBackend.waitUntil("category goods", () -> grid.getChildCount() == 2);

        filter(page, "1000"); // no goods cost that much
        TestBackend.waitUntil("no goods", () -> page.findViewById(R.id.include_no_data).isShown());
        filter(page, "");
        TestBackend.waitUntil("goods again", () -> grid.isShown() && grid.getChildCount() == 2);
    }

    /** Opens the filter drawer from its tab, types the lowest price and confirms. */
    private static void filter(CategoryProductsActivity page, String lowPrice) {
        View tab = page.findViewById(R.id.model_fliter);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        DrawerLayout drawer = page.findViewById(R.id.drawable_layout_cate_pro);
        // the drawer slides as its frames are drawn
        TestBackend.waitUntil("filter drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT) && page.findViewById(R.id.low_price) != null;
        });
        ((EditText) page.findViewById(R.id.low_price)).setText(lowPrice);
        page.findViewById(R.id.sures_slide_menu).performClick();
        TestBackend.waitUntil("drawer closed", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.RIGHT);
        });
    }

    private static String title(RecyclerView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.type_model_gridview_text)).getText().toString().trim();
    }
}
