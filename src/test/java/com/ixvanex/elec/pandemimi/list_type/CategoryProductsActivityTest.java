package com.ixvanex.elec.pandemimi.list_type;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

    private static String title(RecyclerView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.type_model_gridview_text)).getText().toString().trim();
    }
}
