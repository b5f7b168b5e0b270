/*
 * Tests the academy section against the test backend: the module list on the main screen,
 * collecting and sharing a free course, and buying a subject with the balance. Helpers chain
 * screens as a user would: confirmOrder opens a subject's intro and taps its price to reach the
 * confirm screen, and orderSubject submits that to reach the payment screen. payWithBalance then
 * types a pay password into the payment popup. Screens start one another only as recorded intents,
 * so started drains an activity's intents to launch the next screen, and the tests wait on toasts
 * or screen text for each server answer.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.order.PaySuccessActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyAssetsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.SubjectOrderDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.SetPayWordActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.UpdatePayPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AcademyTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    /** The payment screen syncs the cart once the order shows, which the tests don't wait for; that answer comes before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    @Test
    public void academyTabListsModulesAndCollectsAFreeCourse() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.proffesion_layout).performClick();
        // The module list exists only after the academy tab is shown and its data arrives, so the
        // wait checks both that the list exists and that all three modules are drawn.
        TestBackend.waitUntil("modules", () -> main.findViewById(R.id.noscroll_listview) != null
                && ((ListView) main.findViewById(R.id.noscroll_listview)).getChildCount() == 3);
        ListView modules = main.findViewById(R.id.noscroll_listview);
        // Each module row holds its own list, and the test uses the first free course of the first
        // module.
        View freeRow = ((ListView) modules.getChildAt(0).findViewById(R.id.free_list)).getChildAt(0);
        assertEquals("新生儿护理要点", TestBackend.text(main, R.id.title_course));

        freeRow.findViewById(R.id.image_academy_free_collect).performClick();
        TestBackend.waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Course 101 is the one just collected (the share test copies the same row's link, which
        // ends in 101), so its detail must show the collected icon.
        IcpColleCourAudioDetalActivity detail = TestBackend.launch(IcpColleCourAudioDetalActivity.class,
                new Intent().putExtra("course_id", 101).putExtra("module_type", 1));
        ImageView collect = detail.findViewById(R.id.collect);
        // The collect icon gets a tag once the detail has loaded, so a non-null tag marks the
        // screen as ready.
        TestBackend.waitUntil("detail", () -> collect.getTag() != null);
        assertEquals(R.drawable.icp_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buyingASubjectWithTheBalanceLetsItsCoursePlay() {
        // With a pay password set, the balance payment opens the password popup instead of the
        // set-password dialog.
        setPayPassword("666666");
        IcpColleCourAudioDetalActivity locked = openAudio(106);
        // Course 106 stays locked until its subject is bought, so the play tap is refused.
        locked.findViewById(R.id.play).performClick();
        TestBackend.waitUntil("refusal", () -> "购买后才能收听/观看该课程".equals(ShadowToast.getTextOfLatestToast()));

        // Subject 2 costs 49.00 on the payment screen.
        OrderPaymentActivity pay = orderSubject(2);
        assertEquals("¥ 49.00", TestBackend.text(pay, R.id.order_money_value));
        payWithBalance(pay, "666666");
        started(pay, PaySuccessActivity.class);

        // The shadow media player needs info registered for a source before it can play it: here
        // 720000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.shop.example/college/106.mp3"),
                new ShadowMediaPlayer.MediaInfo(720000, 0));
        IcpColleCourAudioDetalActivity audio = openAudio(106);
        audio.findViewById(R.id.play).performClick();
        TestBackend.waitUntil("playing", () -> AudioPlayer.get().isPlaying());
    }

    @Test
    public void wrongPayPasswordShowsTheServerMessageAndPaysNothing() {
        setPayPassword("666666");
        OrderPaymentActivity pay = orderSubject(1);
        payWithBalance(pay, "123123");
        TestBackend.waitUntil("refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With no class, started returns an intent only if a payment success screen was started,
        // so null means nothing was paid.
        assertNull(started(pay, null));
        Activity assets = TestBackend.launch(MyAssetsActivity.class, new Intent());
        // The assets screen still shows the starting 1000.00, so no money was taken.
        TestBackend.waitUntil("balance", () -> "¥1000.00".equals(TestBackend.text(assets, R.id.my_money_account_yue)));
    }

    @Test
    public void balancePaymentWithoutPayPasswordAsksToSetOne() {
        OrderPaymentActivity pay = orderSubject(1);
        ((CheckBox) pay.findViewById(R.id.company_checkbox_order)).setChecked(true);
        pay.findViewById(R.id.sure_btn).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("为了你的资金安全\n请先设置余额支付密码",
                ((android.widget.TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        dialog.findViewById(R.id.alert_right_btn).performClick();
        started(pay, UpdatePayPasswordActivity.class);
    }

    @Test
    public void orderingAgainOffersTheWaitingOrder() {
        // The first order is left unpaid, so ordering the same subject again meets the waiting
        // order.
        orderSubject(1);
        ICPSureOrderActivity sure = confirmOrder(1);
        sure.findViewById(R.id.commit_order).performClick();
        TestBackend.waitUntil("offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn) != null);
        // Accepting the offer opens the waiting order's detail instead of a new payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        Activity detail = TestBackend.launch(SubjectOrderDetailActivity.class, started(sure, SubjectOrderDetailActivity.class));
        TestBackend.waitUntil("order detail", () -> "母婴门店经营十讲".equals(TestBackend.text(detail, R.id.my_order_product_title)));
        // Subject 1 costs 99.00.
        assertEquals("¥99.00", TestBackend.text(detail, R.id.order_money_value));
    }

    /**
     * The next screen of that class started from an activity, skipping the others; with no class,
     * what the app has started so far, which must hold no payment success.
     */
    private static Intent started(Activity from, Class<?> cls) {
        // A one-element array lets the lambda store what it finds.
        Intent[] found = new Intent[1];
        TestBackend.waitUntil(cls == null ? "nothing" : cls.getSimpleName(), () -> {
            // Drains every intent started so far and keeps the last match. Intents for other
            // screens are discarded, so a later call will not see them.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                String name = i.getComponent().getClassName();
                if (cls == null ? name.equals(PaySuccessActivity.class.getName()) : name.equals(cls.getName())) {
                    found[0] = i;
                }
            }
            // With no class, the condition holds after a single drain, so the call never waits.
            return cls == null || found[0] != null;
        });
        return found[0];
    }

    private static void setPayPassword(String password) {
        SetPayWordActivity set = TestBackend.launch(SetPayWordActivity.class, new Intent());
        ((EditText) set.findViewById(R.id.input_again_word)).setText(password);
        ((EditText) set.findViewById(R.id.please_input_again_word)).setText(password);
        set.findViewById(R.id.button_add_ship).performClick();
        // The screen finishes once the server accepts the password, which ends the wait.
        TestBackend.waitUntil("pay password set", set::isFinishing);
    }

    private static IcpColleCourAudioDetalActivity openAudio(int courseId) {
        IcpColleCourAudioDetalActivity audio = TestBackend.launch(IcpColleCourAudioDetalActivity.class,
                new Intent().putExtra("course_id", courseId).putExtra("module_type", 3));
        TestBackend.waitUntil("course detail", () -> audio.findViewById(R.id.collect).getTag() != null);
        return audio;
    }

    /** From the subject's intro through its confirm screen, as the buy button leads. */
    private static ICPSureOrderActivity confirmOrder(int subjectId) {
        ICPSubjectIntroActivity intro = TestBackend.launch(ICPSubjectIntroActivity.class,
                new Intent().putExtra("course_id", subjectId).putExtra("module_type", subjectId + 1).putExtra("course_type", "0"));
        // The price text starts with the buy label only once the subject has loaded.
        TestBackend.waitUntil("subject", () -> TestBackend.text(intro, R.id.subject_price).startsWith("购买:"));
        intro.findViewById(R.id.subject_price).performClick();
        ICPSureOrderActivity sure = TestBackend.launch(ICPSureOrderActivity.class, started(intro, ICPSureOrderActivity.class));
        // The commit button gets a tag once the confirm screen's data has loaded.
        TestBackend.waitUntil("confirm", () -> sure.findViewById(R.id.commit_order).getTag() != null);
        return sure;
    }

    private static OrderPaymentActivity orderSubject(int subjectId) {
        ICPSureOrderActivity sure = confirmOrder(subjectId);
        sure.findViewById(R.id.commit_order).performClick();
        OrderPaymentActivity pay = TestBackend.launch(OrderPaymentActivity.class, started(sure, OrderPaymentActivity.class));
        // An order number on screen means the payment data has come back.
        TestBackend.waitUntil("payment", () -> !TestBackend.text(pay, R.id.order_number_value).isEmpty());
        return pay;
    }

    private static void payWithBalance(OrderPaymentActivity pay, String password) {
        ((CheckBox) pay.findViewById(R.id.company_checkbox_order)).setChecked(true);
        pay.findViewById(R.id.sure_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pop_password_input)).setText(password);
    }

    @Test
    public void copyLinkShareChoiceCopiesTheCourseLink() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.proffesion_layout).performClick();
        TestBackend.waitUntil("modules", () -> main.findViewById(R.id.noscroll_listview) != null
                && ((ListView) main.findViewById(R.id.noscroll_listview)).getChildCount() == 3);
        ListView modules = main.findViewById(R.id.noscroll_listview);
        ((ListView) modules.getChildAt(0).findViewById(R.id.free_list)).getChildAt(0)
                .findViewById(R.id.image_academy_free_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        TestBackend.waitUntil("share choices", () -> share.findViewById(R.id.share_gridview) != null
                && ((GridView) share.findViewById(R.id.share_gridview)).getChildCount() == 5);
        // a finger on the choice's label
        View label = ((GridView) share.findViewById(R.id.share_gridview)).getChildAt(4).findViewById(R.id.share_type_txt);
        assertEquals("复制链接", ((TextView) label).getText().toString());
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // The label's centre: for example, a label at x 100 that is 80 wide gives x = 140.
        float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A real touch sequence at the label, instead of performClick, reaches whichever view in
        // the grid item handles touches.
        label.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sending the up event 50 ms after the down makes it a tap rather than a long press.
        label.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestBackend.waitUntil("share dialog closed", () -> !share.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with course id 101, the first free course of the first module.
        assertEquals("http://api.shop.example/share/course/101", clipboard.getText().toString());
    }
}
