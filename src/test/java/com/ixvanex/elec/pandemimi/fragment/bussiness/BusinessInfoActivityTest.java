package com.ixvanex.elec.pandemimi.fragment.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void shopPageLaysOutItsGoodsBelowTheScrolledHeader() {
        // as the order detail opens its shop
        BusinessInfoActivity shop = TestBackend.launch(BusinessInfoActivity.class, new Intent().putExtra("shop_id", "1"));
        RecyclerView goods = shop.findViewById(R.id.recycler_view);
        TestBackend.waitUntil("goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
        // the shop's details answer on their own, and its name comes from them
        TestBackend.settle();
        assertEquals("母婴自营旗舰店", TestBackend.text(shop, R.id.shoper_name));

        ((AppBarLayout) shop.findViewById(R.id.bar_layout)).setExpanded(false, false);
        TestBackend.waitUntil("goods laid out", () -> goods.getChildCount() > 0 && goods.getTop() == 0);
        assertTrue(goods.getHeight() > 0);
        assertNotNull(TypeFragmentTest.find(goods, "Aa婴儿奶粉1段 800g"));
    }
}
