/*
 * Checks that claiming a platform red packet from the receive list makes it count among my red
 * packets, and that a packet whose total is 0 is refused. Setup starts the backend, calls
 * TestBackend.resetStatics, then logs in; teardown settles outstanding answers.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Platform red packets: the seed has one (满100减10) that the store has not claimed. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Backend whose coupons records the sold-out test edits.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /** My red packets load a tab beside the one the test waits for; its answer comes before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static TextView claimButton(RedPacketReceiveActivity receive) {
        ListView list = receive.findViewById(R.id.red_packet_receiver);
        // Waits for exactly one row, the seeded packet, before taking that row's claim button.
        TestBackend.waitUntil("red packets", () -> list.getChildCount() == 1);
        return list.getChildAt(0).findViewById(R.id.store_coupons_btn);
    }

    @Test
    public void claimedRedPacketIsInMyRedPackets() {
        RedPacketReceiveActivity receive = TestBackend.launch(RedPacketReceiveActivity.class, new Intent());
        claimButton(receive).performClick();
        // The claim's answer arrives asynchronously, so the test waits for the success toast.
        TestBackend.waitUntil("claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        RedPacketActivity mine = TestBackend.launch(RedPacketActivity.class, new Intent());
        View root = mine.getWindow().getDecorView();
        // The 未使用 tab label counts unused packets, so "(1)" means the claimed packet is listed.
        // StoreCouponTest.shows looks for that label in the window.
        TestBackend.waitUntil("my red packets", () -> com.ixvanex.elec.pandemimi.fragment.bussiness.coupon.StoreCouponTest.shows(root, "未使用(1)"));
    }

    @Test
    public void soldOutRedPacketCannotBeClaimed() {
        // Voucher 11 is the seeded packet; a total of 0 makes it sold out.
        server.store.find("coupons", "voucher_id", "11").addProperty("total", 0);
        RedPacketReceiveActivity receive = TestBackend.launch(RedPacketReceiveActivity.class, new Intent());
        claimButton(receive).performClick();
        // Checked right after the click with no wait, unlike the successful claim's toast.
        assertEquals("已经被抢光了", ShadowToast.getTextOfLatestToast());
    }
}
