/*
 * Checks that on the brand goods screen both the goods name and its picture open
 * GoodsDetailActivity for goods 101, read back through that activity's static modelOB field.
 */
package com.ixvanex.elec.pandemimi.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class YouXuanBrandActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void goodsNameAndPictureOpenTheGoods() {
        YouXuanBrandActivity brands = TestBackend.launch(YouXuanBrandActivity.class, new Intent());
        TestBackend.waitUntil("brand goods", () -> "Aa婴儿奶粉1段 800g".equals(TestBackend.text(brands, R.id.goods_name)));

        TestBackend.tap(brands.findViewById(R.id.goods_name));
        TestBackend.nextStarted(GoodsDetailActivity.class);
        assertEquals("101", GoodsDetailActivity.modelOB.goods_id);
        // modelOB is static and outlives the launch, so it is cleared before the second tap;
        // otherwise the first tap's value would pass the next assertion.
        GoodsDetailActivity.modelOB = null;
        TestBackend.tap(brands.findViewById(R.id.goods_image));
        TestBackend.nextStarted(GoodsDetailActivity.class);
        assertEquals("101", GoodsDetailActivity.modelOB.goods_id);
        // Lets remaining answers finish before the test ends, as this class has no tearDown.
        TestBackend.settle();
    }
}
