/*
 * Logs in through LoginActivity against the test server and checks each branch the server's answer
 * leads to. A right password opens MainActivity and sets App's login user. A wrong one leaves no
 * user and starts nothing. A refused store (status 2) is offered a dialog that opens
 * RefixJoinOurActivity. An account whose devices list lacks this device must confirm with an SMS
 * code on CheckCodeActivity. Each case is set up by editing the server's account before logIn
 * runs. JoinOurTest reuses logIn.
 */
package com.ixvanex.elec.pandemimi.dictory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.base.support.app.App;
import com.google.gson.JsonArray;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** The login asks for the store's details, push tags and coupons as it closes; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    /**
     * Package-private and static so JoinOurTest can reuse it; it only presses login, so callers
     * wait for whatever the answer produces.
     */
    static LoginActivity logIn(String password) {
        LoginActivity login = TestBackend.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void rightPasswordLogsInAndOpensMain() {
        LoginActivity login = logIn(TestBackend.PASSWORD);
        // StartPageTest.next waits on the application's started-activity queue and consumes one
        // intent from it.
        Intent next = StartPageTest.next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", App.getInstance().getmLoginUser().id);
        assertEquals("示例母婴店", App.getInstance().getmLoginUser().userName);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen closes after it has started main, so its finishing is awaited rather
        // than asserted.
        TestBackend.waitUntil("login closes", login::isFinishing);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("654321");
        TestBackend.waitUntil("toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.getInstance().getmLoginUser());
        // The application started no activity, so a refused password goes nowhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedStoreIsOfferedToMendItsInformation() {
        // Setting status 2 on the server's account makes the login answer report a refused store.
        server.store.account(TestBackend.PHONE).addProperty("status", 2);
        LoginActivity login = logIn(TestBackend.PASSWORD);
        TestBackend.waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_right_btn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RefixJoinOurActivity.class.getName(), next.getComponent().getClassName());
        // The refix screen gets the account's id and the server account's tmp_token, while App
        // still has no login user.
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(server.store.account(TestBackend.PHONE).get("tmp_token").getAsString(), next.getStringExtra("tmp_token"));
        assertNull(App.getInstance().getmLoginUser());
    }

    @Test
    public void aNewDeviceLogsInWithTheSmsCode() {
        // A devices list holding only another device makes this device unknown to the account.
        JsonArray devices = new JsonArray();
        devices.add("another-phone");
        server.store.account(TestBackend.PHONE).add("devices", devices);
        logIn(TestBackend.PASSWORD);
        CheckCodeActivity check = TestBackend.launch(CheckCodeActivity.class, TestBackend.nextStarted(CheckCodeActivity.class));
        // No user is set yet: the login waits on the SMS code.
        assertNull(App.getInstance().getmLoginUser());

        check.findViewById(R.id.tv_check_code).performClick();
        // The code exists only after the server has answered the send request, so the test waits
        // for it before typing it in.
        TestBackend.waitUntil("sms code", () -> server.store.codes.get(TestBackend.PHONE) != null);
        ((EditText) check.findViewById(R.id.edit_input_check_code)).setText(server.store.codes.get(TestBackend.PHONE));
        check.findViewById(R.id.tv_check_code_sure).performClick();
        TestBackend.nextStarted(MainActivity.class);
        assertEquals("1", App.getInstance().getmLoginUser().id);
        // The list grew from one entry to two.
        assertEquals(2, devices.size()); // this device is remembered
        TestBackend.waitUntil("check code closes", check::isFinishing);
    }

    @Test
    public void aWrongSmsCodeIsAskedForAgainAfterGoingBack() {
        JsonArray devices = new JsonArray();
        devices.add("another-phone");
        server.store.account(TestBackend.PHONE).add("devices", devices);
        LoginActivity login = logIn(TestBackend.PASSWORD);
        CheckCodeActivity check = TestBackend.launch(CheckCodeActivity.class, TestBackend.nextStarted(CheckCodeActivity.class));
        ((EditText) check.findViewById(R.id.edit_input_check_code)).setText("000000");
        check.findViewById(R.id.tv_check_code_sure).performClick();
        TestBackend.waitUntil("toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing the check screen returns to login. Pressing login again must start
        // CheckCodeActivity once more, which shows that the wrong code did not register the
        // device.
        check.finish(); // back to the login screen, which logs in again
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.nextStarted(CheckCodeActivity.class);
        assertNull(App.getInstance().getmLoginUser());
    }
}
