/*
 * Resets the pay password through the forgotten-password flow against the test backend. The test
 * opens the update page and reaches the forget page by a raw tap on its link. It answers the two
 * security questions the backend asks and enters the SMS code the backend stored for the test
 * phone. It then sets a new password twice and checks that the backend's account holds it.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ForgetPayWordTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void theSmsCodeAndTheTwoAskedAnswersResetThePayPassword() {
        UpdatePayPasswordActivity update = TestBackend.launch(UpdatePayPasswordActivity.class, new Intent());
        View forget = update.findViewById(R.id.forget_password);
        // The link gets a raw down and up at (1, 1), both at time 0.
        forget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        forget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ForgetPayWordActivity page = TestBackend.launch(ForgetPayWordActivity.class, TestBackend.nextStarted(ForgetPayWordActivity.class));
        // The questions come from the backend; the second title is awaited, then the first is
        // checked.
        TestBackend.waitUntil("questions", () -> "您就读的小学名称是？".equals(TestBackend.text(page, R.id.encrypted_title_two)));
        assertEquals("您母亲的姓名是？", TestBackend.text(page, R.id.encrypted_title_one));

        ((EditText) page.findViewById(R.id.forget_phone)).setText(TestBackend.PHONE);
        page.findViewById(R.id.send_register_check_code).performClick();
        // The sent code is read back from the backend's store, keyed by phone.
        TestBackend.waitUntil("sms code", () -> server.store.codes.get(TestBackend.PHONE) != null);
        ((EditText) page.findViewById(R.id.forget_code)).setText(server.store.codes.get(TestBackend.PHONE));
        ((EditText) page.findViewById(R.id.encrypted_value_one)).setText("王芳");
        ((EditText) page.findViewById(R.id.encrypted_value_two)).setText("长江路小学");
        // The button submits the phone, code and answers, and the reset page is started.
        page.findViewById(R.id.button_add_ship).performClick();

        ResetPayPasswordActivity reset = TestBackend.launch(ResetPayPasswordActivity.class, TestBackend.nextStarted(ResetPayPasswordActivity.class));
        ((EditText) reset.findViewById(R.id.input_again_word)).setText("246810");
        ((EditText) reset.findViewById(R.id.please_input_again_word)).setText("246810");
        reset.findViewById(R.id.button_add_ship).performClick();
        TestBackend.nextStarted(SetPayWordSuccessActivity.class);
        // The account in the store must hold 246810 as its pay_password.
        assertEquals("246810", Store.str(server.store.account(TestBackend.PHONE), "pay_password"));
    }
}
