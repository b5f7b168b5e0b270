/*
 * Tests the customer-service screens against a freshly started backend with the store logged in.
 * 直接咨询 must open the chat with an empty bundle. Tapping the first listed order must pass a
 * non-empty orderId in the chat's bundle. On the more-orders screen, a load-more that fails
 * because the backend has stopped must leave no "正在加载..." footer behind.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.huanxin.HYChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The service screen that lists the store's orders: a chat with or without an order. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceOrderListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void askingDirectlyOpensTheChatWithoutAnOrderCard() {
        CustomerServiceOrderListActivity service = TestBackend.launch(CustomerServiceOrderListActivity.class, new Intent());
        service.findViewById(R.id.ll_jump_cms_chat_activity).performClick(); // 直接咨询
        Intent chat = TestBackend.nextStarted(HYChatActivity.class);
        // An empty bundle means the chat starts with no order card attached.
        assertTrue(chat.getBundleExtra("bundle").isEmpty());
    }

    @Test
    public void anOrderTappedBeforeTheChatLogsInGoesIntoTheChat() {
        CustomerServiceOrderListActivity service = TestBackend.launch(CustomerServiceOrderListActivity.class, new Intent());
        LinearLayout orders = service.findViewById(R.id.ll_customer_service_order_info);
        // The order rows are added to the LinearLayout only once the backend answers, so the test
        // waits for the first one.
        TestBackend.waitUntil("orders", () -> orders.getChildCount() > 0);
        orders.getChildAt(0).performClick();
        Intent chat = TestBackend.nextStarted(HYChatActivity.class);
        assertFalse(chat.getBundleExtra("bundle").getString("orderId", "").isEmpty());
    }

    @Test
    public void aFailedLoadMoreStopsTheLoadingFooter() {
        CustomerServiceMoreOrderListActivity more = TestBackend.launch(CustomerServiceMoreOrderListActivity.class, new Intent());
        // Waiting for the first page's progress dialog to close before stopping the server makes
        // sure that only the load-more request fails.
        TestBackend.waitUntil("orders", () -> !ShadowDialog.getLatestDialog().isShowing());
        server.stop();
        View list = more.findViewById(R.id.sml_refrsh_order_list);
        long now = SystemClock.uptimeMillis();
        // A touch down at y=400 followed by a move to y=50, 50 ms later, drags the list up by 350
        // pixels. This is the pull-up gesture that asks for the next page.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        TestBackend.waitUntil("load-more failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A null result means that no view under the list still shows the loading text.
        assertNull(TypeFragmentTest.find(list, "正在加载..."));
    }
}
