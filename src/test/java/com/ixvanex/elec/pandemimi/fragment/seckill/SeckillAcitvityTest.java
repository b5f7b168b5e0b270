/*
 * Checks the seckill screen against the seeded goods 102: its prices, that tapping the goods opens
 * the goods detail, that sold-out goods start nothing or show as fully taken, and that a stored
 * reminder shows as set. The open helper waits for the screen's data and clears activities already
 * started. That way, each check after a tap sees only what the tap started.
 */
package com.ixvanex.elec.pandemimi.fragment.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SeckillAcitvityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    private static SeckillAcitvity open() {
        SeckillAcitvity seckill = TestBackend.launch(SeckillAcitvity.class, new Intent());
        TestBackend.waitUntil("seckill goods", () -> "168.00".equals(TestBackend.text(seckill, R.id.goods_price)));
        // Discards starts queued before the tap, so getNextStartedActivity afterwards returns only
        // the tap's own.
        shadowOf(seckill).clearNextStartedActivities();
        return seckill;
    }

    private static void clickFirstGoods(SeckillAcitvity seckill) {
        ListView list = seckill.findViewById(R.id.list_view);
        // Clicks position 0 with its view, the first goods row.
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void seckillGoodsOpensItsDetail() {
        SeckillAcitvity seckill = open();
        assertEquals("Aa婴儿奶粉2段 800g", TestBackend.text(seckill, R.id.goods_title));
        // The original price ¥218.00 is shown beside the 168.00 that open waits for.
        assertEquals("¥218.00", TestBackend.text(seckill, R.id.original_price));

        clickFirstGoods(seckill);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(seckill).getNextStartedActivity().getComponent().getClassName());
        // The goods reach the detail through the static GoodsDetailActivity.modelOB, which holds
        // goods 102 after the tap.
        assertEquals("102", GoodsDetailActivity.modelOB.goods_id);
    }

    @Test
    public void soldOutSeckillGoodsOpensNothing() {
        JsonObject goods = server.store.data.getAsJsonObject("seckill").getAsJsonArray("goods").get(0).getAsJsonObject();
        // Sets activity_num 0 on the first seckill goods; tapping it must then start nothing.
        goods.addProperty("activity_num", 0);
        SeckillAcitvity seckill = open();
        clickFirstGoods(seckill);
        assertNull(shadowOf(seckill).getNextStartedActivity());
    }

    @Test
    public void aReminderSetBeforeTheRoundStartsShowsAsSet() {
        JsonObject kill = server.store.data.getAsJsonObject("seckill");
        // Sets the round's start to the day's last second, so the round has not yet begun at
        // almost any run time.
        kill.addProperty("start", "23:59:59");
        JsonObject remind = new JsonObject();
        remind.addProperty("stores_id", "1");
        remind.addProperty("goods_id", "102");
        // A reminder for store 1 and goods 102 is stored before launch.
        kill.getAsJsonArray("reminds").add(remind);
        SeckillAcitvity seckill = TestBackend.launch(SeckillAcitvity.class, new Intent());
        // A set reminder shows the option 取消提醒.
        TestBackend.waitUntil("reminder shown as set", () -> "取消提醒".equals(TestBackend.text(seckill, R.id.seckill_prompt)));
    }

    @Test
    public void soldOutSeckillGoodsShowAllTaken() {
        // Stock 0 in the goods record, rather than activity_num, drives the progress to 已抢100%.
        server.store.find("goods", "goods_id", "102").addProperty("stock", 0);
        SeckillAcitvity seckill = open();
        assertEquals("已抢100%", TestBackend.text(seckill, R.id.tv_progress));
    }
}
