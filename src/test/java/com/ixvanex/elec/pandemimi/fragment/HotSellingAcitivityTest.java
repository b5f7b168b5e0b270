/*
 * Opens the hot-sale list from a logged-in store's home page. It checks the list's title and first
 * goods name, and that its three goods rows fit inside the list on the fixed 360×640dp screen.
 */
package com.ixvanex.elec.pandemimi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotSellingAcitivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Logging in first means the home page and the list show real goods data.
        TestBackend.login();
    }

    @Test
    public void hotSaleFromTheHomePageLaysOutItsGoods() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        // The first goods' price text becomes non-empty once the home page has its server data, so
        // the hot-sale block can then be tapped.
        TestBackend.waitUntil("home data", () -> !"".equals(TestBackend.text(main, R.id.tv_first_goods_sale_price)));
        main.findViewById(R.id.ll_hot_sale).performClick();
        HotSellingAcitivity hot = TestBackend.launch(HotSellingAcitivity.class, TestBackend.nextStarted(HotSellingAcitivity.class));
        RecyclerView goods = hot.findViewById(R.id.rv_sellwell_goods);
        // Three child views means all three rows have been laid out.
        TestBackend.waitUntil("goods laid out", () -> goods.getChildCount() == 3);
        assertEquals("爆款热卖", TestBackend.text(hot, R.id.title_topbar));
        assertEquals("Aa婴儿奶粉1段 800g",
                ((TextView) goods.getChildAt(0).findViewById(R.id.type_model_gridview_text)).getText().toString().trim());
        // The third row's bottom edge is within the list's height, so all goods show without
        // scrolling.
        assertTrue(goods.getChildAt(2).getBottom() <= goods.getHeight());
    }
}
