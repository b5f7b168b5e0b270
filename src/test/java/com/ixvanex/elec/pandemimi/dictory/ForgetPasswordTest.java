/*
 * Exercises the forgotten-password screen against the test server. setUp starts the server, opens
 * ForgetPasswordActivity, enters TestBackend.PHONE and asks for an SMS code. It then waits for the
 * "发送成功" toast, so server.store.codes holds a code for that phone before any test runs. One test
 * resets the password with that code and logs in with the new one. The other enters a code that
 * cannot match and checks that the screen stays open and the stored password is unchanged.
 */
package com.ixvanex.elec.pandemimi.dictory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private BackendServer server;
    private ForgetPasswordActivity forget;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        forget = TestBackend.launch(ForgetPasswordActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.forget_commit_phone)).setText(TestBackend.PHONE);
        forget.findViewById(R.id.forget_commit_check_code_btn).performClick();
        // The toast is the signal that the code request has been answered; the tests read
        // server.store.codes directly after setUp, so they depend on this wait.
        toast("发送成功");
    }

    /** The login syncs the cart after the test has its user; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static void toast(String text) {
        // String.valueOf turns a missing toast into the text "null", so equals never throws while
        // no toast has been shown yet.
        TestBackend.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Fills the code and new-password fields, then presses the submit button; it does not wait for
     * the answer, so each caller waits for the toast it expects.
     */
    private void reset(String code, String password) {
        ((EditText) forget.findViewById(R.id.forget_commit_check_code)).setText(code);
        ((EditText) forget.findViewById(R.id.forget_commit_new_password)).setText(password);
        forget.findViewById(R.id.forget_commit_btn).performClick();
    }

    @Test
    public void smsCodeSetsANewPasswordToLogInWith() {
        // The code is read from the server's store, the same value the SMS would carry, so the
        // reset is accepted.
        reset(server.store.codes.get(TestBackend.PHONE), "abc123");
        toast("修改成功");

        // A fresh LoginActivity proves the new password works, by logging in with "abc123" rather
        // than TestBackend.PASSWORD.
        LoginActivity login = TestBackend.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText("abc123");
        login.findViewById(R.id.login_btn).performClick();
        // The login answer arrives asynchronously, so the test waits until App holds a login user
        // before reading its id.
        TestBackend.waitUntil("login", () -> App.getInstance().getmLoginUser() != null);
        assertEquals("1", App.getInstance().getmLoginUser().id);
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        String code = server.store.codes.get(TestBackend.PHONE);
        assertNotNull(code);
        // Picks whichever of two fixed codes differs from the stored one: a stored "111111" gives
        // "222222", and any other stored code gives "111111", so the entered code never matches by
        // chance.
        reset(code.equals("111111") ? "222222" : "111111", "abc123");
        toast("验证码错误");
        assertFalse(forget.isFinishing());
        // The account still has TestBackend.PASSWORD, so a refused code leaves the server's
        // account untouched.
        assertEquals(TestBackend.PASSWORD, server.store.account(TestBackend.PHONE).get("password").getAsString());
    }
}
