/*
 * Tests the calculator list and the goods page of one of its programs. The first test checks the
 * single program's name and shop. The second opens that program through 去购买 and changes the first
 * goods row's count with the plus and minus buttons. It then checks the summed price and the
 * number of goods selected.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator, as the home page's entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void calculatorListsItsPrograms() {
        CalculateActivity calculate = TestBackend.launch(CalculateActivity.class, new Intent());
        RecyclerView programs = calculate.findViewById(R.id.recyclerView_caculate_list);
        // Exactly one program row is expected from the seed data.
        TestBackend.waitUntil("programs", () -> programs.getChildCount() == 1);
        TextView name = programs.getChildAt(0).findViewById(R.id.tv_calculater_program_name);
        assertEquals("奶粉组合购", name.getText().toString());
        assertEquals("母婴自营旗舰店", ((TextView) programs.getChildAt(0).findViewById(R.id.tv_calculate_shop_name)).getText().toString());
    }

    @Test
    public void aProgramsGoodsAreCountedWithTheirPlusAndMinus() {
        CalculateActivity calculate = TestBackend.launch(CalculateActivity.class, new Intent());
        RecyclerView programs = calculate.findViewById(R.id.recyclerView_caculate_list);
        TestBackend.waitUntil("programs", () -> programs.getChildCount() == 1);
        // TestBackend.tap finds the 去购买 text inside the first row, and nextStarted then gives the
        // Intent that opens its goods page.
        TestBackend.tap(programs.getChildAt(0), "去购买");
        CalculateMixBatchStockGoodsActivity mix = TestBackend.launch(CalculateMixBatchStockGoodsActivity.class,
                TestBackend.nextStarted(CalculateMixBatchStockGoodsActivity.class));
        RecyclerView goods = mix.findViewById(R.id.recyclerView_caculate_mixbatch_stockgoods_list);
        TestBackend.waitUntil("goods", () -> goods.getChildCount() > 0);
        // Plus, plus, minus nets one step up on the first row; the assertions below expect ¥
        // 185.00 in total and one goods selected.
        TestBackend.tap(goods.getChildAt(0), "+");
        TestBackend.tap(goods.getChildAt(0), "+");
        TestBackend.tap(goods.getChildAt(0), "-");
        // The price text carries a space after ¥ and two decimals.
        assertEquals("¥ 185.00", TestBackend.text(mix, R.id.tv_goods_total_price));
        assertEquals("共1商品", TestBackend.text(mix, R.id.tv_select_goods_num));
    }
}
