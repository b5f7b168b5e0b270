/*
 * Checks the account settings screens against the test backend: the store info, the goods notice
 * switch, password and phone changes confirmed by SMS codes, feedback, store data sent for review,
 * qualification photos, and the store row. SMS codes are read straight from server.store.codes,
 * keyed by phone number. Many steps wait on a toast. Earlier answers also raise toasts, so
 * TestBackend.settle runs before a check that must see a later toast, and again after each test. A
 * login counts as done once the app's logged-in user is non-null.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ShipAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Backend whose store the tests read for SMS codes and suggestions.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    /** A login and the notice switch ask for more than the tests wait for; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static void waitToast(String text) {
        // String.valueOf turns a missing toast (null) into "null", so the comparison does not
        // throw while waiting.
        TestBackend.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static SettingsActivity settings() {
        SettingsActivity settings = TestBackend.launch(SettingsActivity.class, new Intent());
        // The shop name appearing is taken as the sign that the store info has loaded.
        TestBackend.waitUntil("store info", () -> "示例母婴店".equals(TestBackend.text(settings, R.id.shop_name)));
        return settings;
    }

    /** The notice settings screen as the settings screen opens it, with the store's current switches. */
    private static Intent noticeIntent() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.message_tip_setting).performClick();
        // The notice row starts the notice screen. Its intent carries each switch as a "1" or "0"
        // string extra, which the tests read and then launch.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsShowStoreAndNoticeSwitchIsSaved() {
        SettingsActivity settings = settings();
        assertEquals("13800138000", TestBackend.text(settings, R.id.phone_number));
        // (已完善) is shown because the seeded store data is complete.
        assertEquals("(已完善)", TestBackend.text(settings, R.id.info_progress));

        Intent intent = noticeIntent();
        assertEquals("1", intent.getStringExtra("goods_notice"));
        MessageNoticeActivity notice = TestBackend.launch(MessageNoticeActivity.class, intent);
        // Tapping the checkbox asks for confirmation, and the dialog's right button confirms it.
        notice.findViewById(R.id.message_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        waitToast("修改成功");
        // The checkbox keeps its state in its tag, which is false once the goods notice is off.
        assertEquals(false, notice.findViewById(R.id.message_checkbox).getTag());
        // 下一次取回的门店信息里商品消息已关闭，其余不变
        Intent again = noticeIntent();
        assertEquals("0", again.getStringExtra("goods_notice"));
        assertEquals("1", again.getStringExtra("system_notice"));
    }

    private static UpdatePasswordActivity fillPassword(String old, String code) {
        // Opens a fresh form each time, so no earlier input carries over. The new password
        // abc12345 goes into both fields.
        UpdatePasswordActivity page = TestBackend.launch(UpdatePasswordActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.current_pass)).setText(old);
        ((EditText) page.findViewById(R.id.new_pass)).setText("abc12345");
        ((EditText) page.findViewById(R.id.new_again_pass)).setText("abc12345");
        ((EditText) page.findViewById(R.id.edit_input_refix_code)).setText(code);
        return page;
    }

    private static boolean login(String password) {
        LoginActivity login = TestBackend.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        try {
            // waitUntil throws AssertionError on timeout. It is caught here, so a refused login
            // returns false instead of failing the test.
            TestBackend.waitUntil("login", () -> App.getInstance().getmLoginUser() != null);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNewOneLogsIn() {
        UpdatePasswordActivity page = TestBackend.launch(UpdatePasswordActivity.class, new Intent());
        // Requests the SMS code, then reads it from the backend's code map once it appears.
        page.findViewById(R.id.tv_check_code).performClick();
        TestBackend.waitUntil("sms code", () -> server.store.codes.get(TestBackend.PHONE) != null);
        String code = server.store.codes.get(TestBackend.PHONE);

        // A wrong old password, 654321, with a valid code.
        page = fillPassword("654321", code);
        // the code's answer says 发送成功 on its own, and the toast read next must come after it
        TestBackend.settle();
        page.findViewById(R.id.exit_account).performClick();
        waitToast("原密码错误");
        // The refused change leaves the user logged in.
        assertTrue(App.getInstance().getmLoginUser() != null);

        page = fillPassword(TestBackend.PASSWORD, code);
        page.findViewById(R.id.exit_account).performClick();
        waitToast("修改成功");
        // A successful change logs the user out and starts MainActivity.
        assertNull(App.getInstance().getmLoginUser());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The user is null since the change, so this false comes from the old password being
        // refused and not from an earlier login.
        assertTrue(!login(TestBackend.PASSWORD));
        assertTrue(login("abc12345"));
    }

    @Test
    public void feedbackIsSentAndEmptyOneRefused() {
        FeedBackRealActivity page = TestBackend.launch(FeedBackRealActivity.class, new Intent());
        page.findViewById(R.id.commit_comment).performClick();
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.feed_content_editor)).setText("希望多上新品");
        page.findViewById(R.id.commit_comment).performClick();
        waitToast("反馈成功");
        assertTrue(page.isFinishing());
        // The first stored suggestion must be the text that was sent.
        assertEquals("希望多上新品", server.store.arr("suggestions").get(0).getAsJsonObject().get("suggest").getAsString());
    }

    /**
     * Waits until the backend holds a code for the number, then returns it.
     */
    private String sms(String mobile) {
        TestBackend.waitUntil("sms code", () -> server.store.codes.get(mobile) != null);
        return server.store.codes.get(mobile);
    }

    @Test
    public void phoneChangeNeedsBothCodes() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.rl_phone_number).performClick();
        // The old-phone step: enter the current number, then request and enter its code.
        UpdateOldPhoneActivity old = TestBackend.launch(UpdateOldPhoneActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) old.findViewById(R.id.phone_code_value)).setText(TestBackend.PHONE);
        old.findViewById(R.id.send_check_code).performClick();
        ((EditText) old.findViewById(R.id.phone_old_code_value)).setText(sms(TestBackend.PHONE));
        old.findViewById(R.id.next_step).performClick();

        // The new-phone screen is the one the old-phone step starts.
        UpdateNewPhoneActivity page = TestBackend.launch(UpdateNewPhoneActivity.class, shadowOf(old).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.phone_code_value_new)).setText("13900139001");
        page.findViewById(R.id.send_check_code_new).performClick();
        String code = sms("13900139001");
        ((EditText) page.findViewById(R.id.phone_old_code_value_new)).setText("000000".equals(code) ? "111111" : "000000");
        // the codes' answers say 发送成功 on their own, and the toast read next must come after them
        TestBackend.settle();
        page.findViewById(R.id.next_step_new).performClick();
        waitToast("验证码错误");
        ((EditText) page.findViewById(R.id.phone_old_code_value_new)).setText(code);
        page.findViewById(R.id.next_step_new).performClick();
        waitToast("修改成功");
        // Settings reloaded from the backend show the new number.
        assertEquals("13900139001", TestBackend.text(settings(), R.id.phone_number));
    }

    @Test
    public void storeDataIsSubmittedForReview() {
        com.ixvanex.elec.pandemimi.fragment.order.FullDataCommitActivity page =
                TestBackend.launch(com.ixvanex.elec.pandemimi.fragment.order.FullDataCommitActivity.class, new Intent());
        TestBackend.waitUntil("store data", () -> "示例母婴店".equals(TestBackend.text(page, R.id.shop_for_name)));
        page.findViewById(R.id.post_commit_btn).performClick();
        // The empty brand is refused by the form at once.
        assertEquals("请填写品牌", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.business_brand_name)).setText("Aa奶粉");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        page.findViewById(R.id.post_commit_btn).performClick();
        // Waits until the form finishes after the second submit; settings then show (审核中).
        TestBackend.waitUntil("submitted", page::isFinishing);
        assertEquals("(审核中)", TestBackend.text(settings(), R.id.info_progress));
    }

    @Test
    public void completedQualificationCanNotBeReplaced() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.rl_shop_info).performClick();
        QualificationActivity page = TestBackend.launch(QualificationActivity.class, shadowOf(settings).getNextStartedActivity());
        // The photo URLs are kept as view tags, and waiting on the licence tag marks the load.
        TestBackend.waitUntil("photos", () -> "http://img.shop.example/store/1_license.png".equals(page.findViewById(R.id.license_photo).getTag()));
        assertEquals("http://img.shop.example/store/1_idcard.png", page.findViewById(R.id.idcard_photo).getTag());
        // With the qualification complete, the right title button and the upload button are
        // hidden.
        assertEquals(android.view.View.GONE, page.findViewById(R.id.btn_right).getVisibility());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.license_photo_up).getVisibility());
    }

    @Test
    public void storeRowOpensTheStoreAndItsAddresses() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.store_info_setting).performClick();
        ShopListActivity store = TestBackend.launch(ShopListActivity.class, TestBackend.nextStarted(ShopListActivity.class));
        assertEquals("示例母婴店", TestBackend.text(store, R.id.name_shop_setting_icon_name));
        store.findViewById(R.id.address_shop_setting).performClick();
        // The address row opens ShipAddressActivity with isSetting set to true.
        assertTrue(TestBackend.nextStarted(ShipAddressActivity.class).getBooleanExtra("isSetting", false));
    }
}
