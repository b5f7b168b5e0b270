/*
 * Drives the order confirmation screen against the test backend. The test first claims a red
 * packet, then sets the screen's static cart fields to one good and launches the screen. It checks
 * the total as the shop voucher and the red packet are each taken off and put back through their
 * chooser screens. It then submits the order and reads the stored order to check the deductions
 * recorded for it. toggle reads the confirm field, so the test must launch the screen and assign
 * it before the first toggle call.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.bussiness.coupon.StoreCouChooseActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketChooseActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketReceiveActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.BackendServer;
import server.Store;

/** The order confirmation: choosing the shop's voucher and a red packet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ConfirmOrderActivityCopyTest {

    /**
     * The confirmation screen under test; toggle works on it, so it is assigned before any toggle
     * call.
     */
    private ConfirmOrderActivityCopy confirm;

    /** Opens the chooser by tapping the confirmation's words, taps its first row's check and confirms; waits for the total. */
    private void toggle(int words, Class<? extends Activity> chooser, int check, String total) {
        if (!confirm.findViewById(words).isAttachedToWindow()) { // the list's footer: the buyer scrolls down to it
            ListView rows = confirm.findViewById(R.id.order_settlement_listview);
            // Selecting the last row scrolls the list far enough that its footer is attached and
            // can take the tap.
            rows.setSelection(rows.getCount() - 1);
        }
        TestBackend.tap(confirm.findViewById(words));
        // The chooser's intent is used twice: once to launch the chooser, and again when its
        // result is handed back, so the confirmation can match the result to its request.
        Intent intent = TestBackend.nextStarted(chooser);
        Activity choose = TestBackend.launch(chooser, intent);
        ListView list = choose.findViewById(R.id.red_packet_receiver);
        // Each chooser here lists exactly one choice, so its only row is the one whose check is
        // toggled.
        TestBackend.waitUntil("choices", () -> list.getChildCount() == 1);
        // The tap flips the preselected item. The first toggle call for a chooser deselects it and
        // the second selects it again.
        list.getChildAt(0).findViewById(check).performClick();
        choose.findViewById(R.id.sure_choose).performClick();
        // Robolectric does not pass results between activities by itself. This delivers the
        // chooser's result intent to the confirmation as an activity result.
        shadowOf(confirm).receiveResult(intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        TestBackend.waitUntil("total " + total, () -> total.equals(TestBackend.text(confirm, R.id.zje)));
        TestBackend.settle(); // the screen asks again for the best red packet after each change
    }

    @Test
    public void aChosenVoucherAndRedPacketLowerTheOrder() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
        RedPacketReceiveActivity receive = TestBackend.launch(RedPacketReceiveActivity.class, new Intent());
        ListView packets = receive.findViewById(R.id.red_packet_receiver);
        TestBackend.waitUntil("red packets", () -> packets.getChildCount() == 1);
        packets.getChildAt(0).findViewById(R.id.store_coupons_btn).performClick();
        // The red packet must be claimed before the order is built, or the confirmation would have
        // none to apply.
        TestBackend.waitUntil("claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        CartBuyOB goods = new CartBuyOB();
        goods.goods_id = "102";
        goods.num = "2";
        goods.is_selected = 1;
        goods.attr_ids = "";
        goods.attr_value = "";
        // The cart holds one good, id 102, quantity 2, which the backend prices at 376.00 before
        // any deduction.
        ConfirmOrderActivityCopy.cartBuyOBs = Collections.singletonList(goods);
        ConfirmOrderActivityCopy.type = 0;
        ConfirmOrderActivityCopy.address_id = "";
        ConfirmOrderActivityCopy.expressTypeOBs = null;
        // The static fields are all set before this launch, and resetStatics clears values left by
        // earlier tests.
        confirm = TestBackend.launch(ConfirmOrderActivityCopy.class, new Intent().putExtra("order_type", "1"));
        // 376.00 less the shop's voucher (20) and the red packet (10), both chosen for the buyer
        TestBackend.waitUntil("settlement", () -> "346.00".equals(TestBackend.text(confirm, R.id.zje)));
        TestBackend.settle();

        // Worked totals: without the 20 voucher the total is 376 - 10 = 366, and with it back 346.
        // Without the 10 red packet it is 376 - 20 = 356, and with it back 346.
        toggle(R.id.shop_coupon, StoreCouChooseActivity.class, R.id.store_coupons_btn, "366.00");
        toggle(R.id.shop_coupon, StoreCouChooseActivity.class, R.id.store_coupons_btn, "346.00");
        toggle(R.id.available_use, RedPacketChooseActivity.class, R.id.iv_store_coupons_btn, "356.00");
        toggle(R.id.available_use, RedPacketChooseActivity.class, R.id.iv_store_coupons_btn, "346.00");

        confirm.findViewById(R.id.close_an_amount).performClick();
        TestBackend.nextStarted(OrderPaymentActivity.class);
        // The submitted order is looked up by status "1", the status an unpaid order keeps in
        // these tests.
        JsonObject order = server.store.find("orders", "status", "1");
        assertEquals("20.00", Store.str(order, "voucher_pay"));
        assertEquals("10.00", Store.str(order, "coupon_pay"));
        assertEquals("346.00", Store.str(order, "total_price"));
    }
}
