/*
 * Checks MainActivity's home page against the test server. With a login it shows the server's
 * prices and blocks, and each tapped block starts its screen with the right data. Without a login,
 * prices are masked. The full-reduction screen shows its goods on the server's background colour.
 * home waits until the first goods price text is filled, so checks run on loaded data. click idles
 * the main looper after each press so the next ButterKnife click is accepted.
 */
package com.ixvanex.elec.pandemimi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.mainpage.PreferenceBrandListActivity;
import com.ixvanex.elec.pandemimi.fragment.seckill.SeckillAcitvity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static MainActivity home() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        // The price text is non-empty in both cases: the real price when logged in, or the mask
        // when logged out.
        TestBackend.waitUntil("home data", () -> !"".equals(TestBackend.text(main, R.id.tv_first_goods_sale_price)));
        return main;
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // ButterKnife's clicks are taken again only after its post on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsServerBlocksAndOpensTheirScreens() {
        TestBackend.login();
        MainActivity main = home();
        assertEquals("¥198.00", TestBackend.text(main, R.id.tv_first_goods_sale_price));
        assertEquals("已批120罐", TestBackend.text(main, R.id.tv_first_goods_wholesale_count));
        assertEquals("Aa奶粉", TestBackend.text(main, R.id.tv_brand_title2));
        assertEquals("¥168.00", TestBackend.text(main, R.id.tv_seckill_goods_price));

        // Tapping the text of the first goods' price opens that goods' detail screen.
        TestBackend.tap(main.getWindow().getDecorView(), "¥198.00");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen reads its goods from the static GoodsDetailActivity.modelOB, so its
        // goods_id shows which goods was passed.
        assertEquals("101", GoodsDetailActivity.modelOB.goods_id);
        assertEquals(SeckillAcitvity.class.getName(), click(main, R.id.ll_seckill_check_more).getComponent().getClassName());
        TestBackend.tap(main.findViewById(R.id.quality2_image));
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferenceBrandListActivity.class.getName(), brand.getComponent().getClassName());
        // The brand screen receives the tapped brand's id as the "brand_id" extra.
        assertEquals("1", brand.getStringExtra("brand_id"));
        assertEquals(FullReductionActivity.class.getName(), click(main, R.id.iv_full_reduction_program).getComponent().getClassName());
    }

    @Test
    public void homeMasksPricesWhenLoggedOut() {
        MainActivity main = home();
        // Logged out, both the first goods and the seckill goods show "¥ ****" instead of a price.
        assertEquals("¥ ****", TestBackend.text(main, R.id.tv_first_goods_sale_price));
        assertEquals("¥ ****", TestBackend.text(main, R.id.tv_seckill_goods_price));
    }

    @Test
    public void fullReductionShowsItsGoodsOnTheServersColour() {
        TestBackend.login();
        FullReductionActivity full = TestBackend.launch(FullReductionActivity.class, new Intent());
        TestBackend.waitUntil("full reduction goods",
                () -> TypeFragmentTest.find(full.getWindow().getDecorView(), "Aa婴儿奶粉2段") != null);
        assertEquals("满减专场", TestBackend.text(full, R.id.full_reduction_title));
        // The background is a plain ColorDrawable; 0xFFFF5A5F is the opaque ARGB colour expected
        // from the server.
        assertEquals(0xFFFF5A5F, ((ColorDrawable) full.findViewById(R.id.scroll_view_main).getBackground()).getColor());
    }
}
