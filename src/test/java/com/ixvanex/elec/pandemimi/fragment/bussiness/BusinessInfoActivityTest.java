/*
 * Tests the shop page and the purchase records list against the local backend. The shop page loads
 * its goods and its own details in separate answers. The tests wait for the goods first, then
 * settle for the details. Collapsing the app bar lets the goods list be checked for position and
 * content. The server field lets a test edit the seeded store before launch or stop the backend so
 * requests fail.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;

import server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void shopPageLaysOutItsGoodsBelowTheScrolledHeader() {
        // as the order detail opens its shop
        BusinessInfoActivity shop = TestBackend.launch(BusinessInfoActivity.class, new Intent().putExtra("shop_id", "1"));
        RecyclerView goods = shop.findViewById(R.id.recycler_view);
        // Waits until the adapter holds exactly four goods, the seed shop's count.
        TestBackend.waitUntil("goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
        // the shop's details answer on their own, and its name comes from them
        TestBackend.settle();
        assertEquals("母婴自营旗舰店", TestBackend.text(shop, R.id.shoper_name));

        ((AppBarLayout) shop.findViewById(R.id.bar_layout)).setExpanded(false, false);
        // setExpanded(false, false) collapses the header without animation; layout is done once
        // the list has children and its top sits at 0 in its parent.
        TestBackend.waitUntil("goods laid out", () -> goods.getChildCount() > 0 && goods.getTop() == 0);
        assertTrue(goods.getHeight() > 0);
        assertNotNull(TypeFragmentTest.find(goods, "Aa婴儿奶粉1段 800g"));
    }

    @Test
    public void goodsWithAWholePriceStillShowTheirOriginalPrice() {
        // Sets goods 101's price in the seeded store to the whole number 198 before the shop loads
        // it.
        server.store.find("goods", "goods_id", "101").addProperty("price", "198");
        BusinessInfoActivity shop = TestBackend.launch(BusinessInfoActivity.class, new Intent().putExtra("shop_id", "1"));
        RecyclerView goods = shop.findViewById(R.id.recycler_view);
        ((AppBarLayout) shop.findViewById(R.id.bar_layout)).setExpanded(false, false);
        TestBackend.waitUntil("goods laid out", () -> TypeFragmentTest.find(goods, "Aa婴儿奶粉1段 800g") != null);
        View row = goods.findContainingItemView(TypeFragmentTest.find(goods, "Aa婴儿奶粉1段 800g"));
        // A whole price of 198 shows as "198." in this view, while the original price keeps two
        // decimals as 228.00.
        assertEquals("198.", ((TextView) row.findViewById(R.id.type_model_gridview_price_today)).getText().toString());
        assertEquals("228.00", ((TextView) row.findViewById(R.id.type_model_gridview_price_befor)).getText().toString());
    }

    @Test
    public void purchaseRecordsHideTheirSpinnerWhenTheRequestFails() {
        // With the backend stopped before launch, the records request fails; after settle the
        // latest dialog, the spinner, must be dismissed.
        server.stop();
        TestBackend.launch(BusinessListActivity.class, new Intent());
        TestBackend.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
