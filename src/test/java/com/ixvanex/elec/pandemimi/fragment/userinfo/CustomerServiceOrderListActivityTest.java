package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
}
