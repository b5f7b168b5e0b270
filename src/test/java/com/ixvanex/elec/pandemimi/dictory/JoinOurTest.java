package com.ixvanex.elec.pandemimi.dictory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JoinOurTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private static void toast(String text) {
        TestBackend.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private JoinOurActivity sendCode(String mobile) {
        JoinOurActivity join = TestBackend.launch(JoinOurActivity.class, new Intent());
        ((EditText) join.findViewById(R.id.shop_phone_name)).setText(mobile);
        join.findViewById(R.id.send_register_check_code).performClick();
        return join;
    }

    @Test
    public void newMobileGetsAnSmsCodeAndACountdown() {
        JoinOurActivity join = sendCode("13900139000");
        toast("发送成功");
        assertEquals(6, server.store.codes.get("13900139000").length());
        TextView button = join.findViewById(R.id.send_register_check_code);
        TestBackend.waitUntil("countdown", () -> button.getText().toString().endsWith("s后失效"));
        assertTrue(!button.isClickable());
    }

    @Test
    public void registeredMobileIsRefusedWithTheServersMessage() {
        JoinOurActivity join = sendCode(TestBackend.PHONE);
        toast("该手机号已注册");
        assertNull(server.store.codes.get(TestBackend.PHONE));
        TextView button = join.findViewById(R.id.send_register_check_code);
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
