package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.huanxin.HYChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service screen that lists the store's orders: a chat with or without an order. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceOrderListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void askingDirectlyOpensTheChatWithoutAnOrderCard() {
        CustomerServiceOrderListActivity service = TestBackend.launch(CustomerServiceOrderListActivity.class, new Intent());
        service.findViewById(R.id.ll_jump_cms_chat_activity).performClick(); // 直接咨询
        Intent chat = TestBackend.nextStarted(HYChatActivity.class);
        assertTrue(chat.getBundleExtra("bundle").isEmpty());
    }

    @Test
    public void anOrderTappedBeforeTheChatLogsInGoesIntoTheChat() {
        CustomerServiceOrderListActivity service = TestBackend.launch(CustomerServiceOrderListActivity.class, new Intent());
        LinearLayout orders = service.findViewById(R.id.ll_customer_service_order_info);
        TestBackend.waitUntil("orders", () -> orders.getChildCount() > 0);
        orders.getChildAt(0).performClick();
        Intent chat = TestBackend.nextStarted(HYChatActivity.class);
        assertFalse(chat.getBundleExtra("bundle").getString("orderId", "").isEmpty());
    }
}
