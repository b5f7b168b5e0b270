package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The goods voucher 1 (满200减20, shop 1) applies to: the four goods of the seed shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class StoreCoupDiscontActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /** The goods list loads more than the test waits for; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    @Test
    public void listsTheVouchersGoodsAfterUploadingTheCart() {
        // as StoreCouponFragment opens it for a usable voucher
        Intent intent = new Intent();
        intent.putExtra("voucherId", "1");
        intent.putExtra("fullMoney", "200");
        intent.putExtra("cutMoney", "20");
        StoreCoupDiscontActivity page = TestBackend.launch(StoreCoupDiscontActivity.class, intent);
        assertEquals("以下商品可使用满200减20的优惠券", TestBackend.text(page, R.id.red_tag_click));

        ListView list = ((PullToRefreshListView) page.findViewById(R.id.list_view_often_buy)).getRefreshableView();
        TestBackend.waitUntil("voucher goods", () -> StoreCouponTest.shows(list, "Aa婴儿奶粉1段 800g"));
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(StoreCouponTest.shows(list, "¥198.00"));
        // the type-100 event also fills the cart badge from the uploaded cart
        assertEquals("2", TestBackend.text(page, R.id.tag_badgeview));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void searchingTheVouchersGoodsLaysOutWhatMatches() {
        StoreCoupDiscontActivity page = TestBackend.launch(StoreCoupDiscontActivity.class, new Intent().putExtra("voucherId", "1"));
        TestBackend.tap(page.findViewById(R.id.search_topbar));
        StoreCoupDiscontSearcActivity search = TestBackend.launch(StoreCoupDiscontSearcActivity.class,
                TestBackend.nextStarted(StoreCoupDiscontSearcActivity.class));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list_view_often_buy)).getRefreshableView();
        // the screen opens with all the voucher's goods; the user searches once they have come
        TestBackend.waitUntil("the voucher's goods", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ((EditText) search.findViewById(R.id.search_main_edt)).setText("奶粉");
        search.findViewById(R.id.search_text_btn).performClick();

        TestBackend.waitUntil("matches laid out", () -> list.getChildCount() == 3);
        assertTrue(StoreCouponTest.shows(list, "Aa婴儿奶粉2段 800g"));
        assertTrue(list.getChildAt(2).getBottom() <= list.getHeight());
    }
}
