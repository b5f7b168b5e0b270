/*
 * Drives the shop app's advance-order (order meeting) screens in Robolectric against a backend
 * that TestBackend starts, checking both what the screens show and what the backend's store holds
 * afterwards. Each test first edits server.store's JSON records to set up its case, such as stock,
 * order status or pay password. It then launches screens, and at each step it launches the intent
 * the previous screen started instead of leaving Robolectric to start it. Loads are asynchronous,
 * so each check on loaded data waits on a visible text through TestBackend.waitUntil.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.order.PaySuccessActivity;
import com.ixvanex.elec.pandemimi.fragment.order.PreOrderDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

/** An order-meeting (advance) order: the activity's detail, its confirm screen, balance payment, the paid list, my orders. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceOrderTest {

    /**
     * Backend started for each test. Tests change its store's records directly to choose stock,
     * statuses and passwords before they open a screen.
     */
    private BackendServer server;

    /**
     * Starts the backend before logging in, so every test opens its screens as the logged-in
     * account that TestBackend.PHONE names.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    /** The activity's detail as the goods list opens it, loaded. */
    private GoodsDetailActivity detail(String advanceId) {
        // The activity to show and order type "2" travel as string extras.
        GoodsDetailActivity detail = TestBackend.launch(GoodsDetailActivity.class,
                new Intent().putExtra("advance_id", advanceId).putExtra("order_type", "2"));
        // A non-empty R.id.num is taken as the sign that the detail has loaded. In these tests it
        // shows the activity's stock from advances.num, which is 1 after the stock test's edit.
        TestBackend.waitUntil("detail", () -> !TestBackend.text(detail, R.id.num).isEmpty());
        return detail;
    }

    @Test
    public void payingAnAdvanceOrderWithTheBalanceShowsItAmongThePurchased() {
        // The payment popup is later answered with this same value, so the account's pay password
        // must hold it before paying.
        server.store.account(TestBackend.PHONE).addProperty("pay_password", "135790");
        // the shop's activities, as the order meeting opens them; the first one
        PromotionlistingActivity listing = TestBackend.launch(PromotionlistingActivity.class,
                new Intent().putExtra("id", "1").putExtra("activity_type", "1").putExtra("name", "Aa"));
        // The grid sits inside the pull-to-refresh wrapper and is reached through
        // getRefreshableView. The wait expects the seed's two activities.
        GridView grid = ((PullToRefreshGridView) listing.findViewById(R.id.model_scrollview_refresh)).getRefreshableView();
        TestBackend.waitUntil("activities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Clicks position 0 without a view, which is enough to make the listing start the detail
        // whose intent is launched next.
        grid.performItemClick(null, 0, 0);
        GoodsDetailActivity detail = TestBackend.launch(GoodsDetailActivity.class, TestBackend.nextStarted(GoodsDetailActivity.class));
        TestBackend.waitUntil("detail", () -> !TestBackend.text(detail, R.id.num).isEmpty());
        // The first activity is Aa's spring meeting, with a stock of 100.
        assertEquals("Aa奶粉春季订货会", TestBackend.text(detail, R.id.activity_name));
        assertEquals("100", TestBackend.text(detail, R.id.num));
        ((ViewGroup) detail.findViewById(R.id.number_add)).getChildAt(2).performClick(); // +
        // The total is unit price times count. One press of + takes the count from 1 to 2, and 2 ×
        // 100 gives ¥200.
        assertEquals("¥200", TestBackend.text(detail, R.id.total_amount));
        // Starts the confirm screen for the chosen count.
        detail.findViewById(R.id.immediately_pay).performClick();

        AdvanceOrderAffirmActivity affirm = TestBackend.launch(AdvanceOrderAffirmActivity.class,
                TestBackend.nextStarted(AdvanceOrderAffirmActivity.class));
        // 共2件商品 shows that the count of 2 reached the confirm screen, and its total is still ¥200.
        TestBackend.waitUntil("settlement", () -> "共2件商品".equals(TestBackend.text(affirm, R.id.number_goods)));
        assertEquals("¥200", TestBackend.text(affirm, R.id.money_total));
        affirm.findViewById(R.id.btn_commit).performClick();

        // The payment screen formats the same amount with a space and two decimals, "¥ 200.00",
        // unlike the detail's "¥200".
        OrderPaymentActivity pay = TestBackend.launch(OrderPaymentActivity.class, TestBackend.nextStarted(OrderPaymentActivity.class));
        TestBackend.waitUntil("payment", () -> "¥ 200.00".equals(TestBackend.text(pay, R.id.order_money_value)));
        ((CheckBox) pay.findViewById(R.id.company_checkbox_order)).setChecked(true);
        // Ticks the company checkbox and confirms, which opens the password popup.
        pay.findViewById(R.id.sure_btn).performClick();
        // Typing the password is the last action before PaySuccessActivity is expected, so the
        // popup pays once the text is entered, with no separate submit.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pop_password_input)).setText("135790");
        TestBackend.nextStarted(PaySuccessActivity.class);
        // The balance is read back from the backend's account record; the 200 paid leaves 800.00.
        assertEquals("800.00", Store.str(server.store.account(TestBackend.PHONE), "balance"));

        // The purchased list is opened fresh, not by navigation, and must show the paid activity's
        // name.
        PurchasedlistingActivity purchased = TestBackend.launch(PurchasedlistingActivity.class, new Intent());
        TestBackend.waitUntil("purchased", () -> "Aa奶粉春季订货会".equals(TestBackend.text(purchased, R.id.goods_describe)));
        // Activity 1's paid detail shows the bought count of 2 and, in advance_yue, the 200 paid.
        PayedDetailActivity payed = TestBackend.launch(PayedDetailActivity.class, new Intent().putExtra("advance_id", "1"));
        TestBackend.waitUntil("payed detail", () -> "2".equals(TestBackend.text(payed, R.id.purchased_num)));
        assertEquals("200", TestBackend.text(payed, R.id.advance_yue));
    }

    @Test
    public void aPaidAdvanceOrderIsInMyOrdersPrepaidTabAndOpensItsDetail() {
        // The same pay password as the first test. Here the confirm screen opens directly for
        // activity 2, two units, order type 2.
        server.store.account(TestBackend.PHONE).addProperty("pay_password", "135790");
        AdvanceOrderAffirmActivity affirm = TestBackend.launch(AdvanceOrderAffirmActivity.class,
                new Intent().putExtra("activity_id", "2").putExtra("buy_num", "2").putExtra("order_type", "2"));
        TestBackend.waitUntil("settlement", () -> "共2件商品".equals(TestBackend.text(affirm, R.id.number_goods)));
        affirm.findViewById(R.id.btn_commit).performClick();
        OrderPaymentActivity pay = TestBackend.launch(OrderPaymentActivity.class, TestBackend.nextStarted(OrderPaymentActivity.class));
        // Activity 2 costs 50 a unit, so two units make "¥ 100.00". No checkbox is ticked before
        // confirming here.
        TestBackend.waitUntil("payment", () -> "¥ 100.00".equals(TestBackend.text(pay, R.id.order_money_value)));
        pay.findViewById(R.id.sure_btn).performClick();
        // As in the first test, setting the password text is all it takes to pay.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pop_password_input)).setText("135790");
        TestBackend.nextStarted(PaySuccessActivity.class);

        // my orders' 预付款活动 tab lists it; its row opens the activity order's detail
        MyOrderActivity orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        // The tab layout's first child holds the tab views. Index 5, the sixth tab, must read
        // 预付款活动.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab_my_order)).getChildAt(0);
        assertEquals("预付款活动", ((TextView) tabs.getChildAt(5)).getText().toString());
        tabs.getChildAt(5).performClick();
        View root = orders.getWindow().getDecorView();
        // Searches the whole window because the row sits in a fragment's list; find gives null
        // until some view shows the text.
        TestBackend.waitUntil("prepaid row", () -> TypeFragmentTest.find(root, "Bb纸尿裤订货会") != null);
        View row = TypeFragmentTest.find(root, "Bb纸尿裤订货会");
        // Climbs from the matched text view to the row that is a direct child of the ListView,
        // since performItemClick needs that row and its adapter position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        PreOrderDetailActivity detail = TestBackend.launch(PreOrderDetailActivity.class, TestBackend.nextStarted(PreOrderDetailActivity.class));
        // The detail shows the activity name in my_order_cate_color, the count as "X 2" and the ¥
        // 100.00 paid.
        TestBackend.waitUntil("detail", () -> "Bb纸尿裤订货会".equals(TestBackend.text(detail, R.id.my_order_cate_color)));
        assertEquals("X 2", TestBackend.text(detail, R.id.pre_price));
        assertEquals("¥ 100.00", TestBackend.text(detail, R.id.huodongjine));
    }

    @Test
    public void theOnlyButtonOfAPaidActivityOrderAsksForTheRefund() {
        // Makes order 501 paid (status 2) and an activity order (order_type "2"), so the detail's
        // first button offers the refund.
        JsonObject order = server.store.find("orders", "order_id", "501");
        order.addProperty("status", 2);
        order.addProperty("order_type", "2");
        PreOrderDetailActivity detail = TestBackend.launch(PreOrderDetailActivity.class, new Intent().putExtra("order_id", "501"));
        TestBackend.waitUntil("detail", () -> "申请退款".equals(TestBackend.text(detail, R.id.my_order_button_one)));
        detail.findViewById(R.id.my_order_button_one).performClick();
        // The click opens a confirmation dialog. Its window is searched for the question rather
        // than tapped through.
        assertNotNull(TypeFragmentTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否申请退款?"));
    }

    @Test
    public void orderingMoreThanTheStockIsRefused() {
        // Lowers activity 2's stock to 1, so the starting count of 1 already uses all of it.
        server.store.find("advances", "advance_id", "2").addProperty("num", 1);
        GoodsDetailActivity detail = detail("2");
        ((ViewGroup) detail.findViewById(R.id.number_add)).getChildAt(2).performClick(); // +
        // The + is refused on the client with a toast, and the total stays at one unit, ¥50.
        assertEquals("不能大于库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals("¥50", TestBackend.text(detail, R.id.total_amount));

        // the confirm screen asked for more than is left shows the server's refusal
        TestBackend.launch(AdvanceOrderAffirmActivity.class,
                new Intent().putExtra("activity_id", "2").putExtra("buy_num", "2").putExtra("order_type", "2"));
        // The backend rejects a count of 2 against a stock of 1. Its answer arrives
        // asynchronously, so the test waits for the 库存不足 toast.
        TestBackend.waitUntil("refusal", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggingInOnTheDetailKeepsTheTotalOfTheChosenCount() {
        // Count 2 at 50 a unit gives ¥100 before the login.
        GoodsDetailActivity detail = detail("2");
        ((ViewGroup) detail.findViewById(R.id.number_add)).getChildAt(2).performClick(); // +
        assertEquals("¥100", TestBackend.text(detail, R.id.total_amount));
        // the login screen as the detail's login prompt opens it; its login re-renders the detail
        LoginActivity login = TestBackend.launch(LoginActivity.class, new Intent().putExtra("START_TAG", 1));
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(TestBackend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Waits until the login screen is finishing. After that the detail must still show ¥100
        // for count 2, not fall back to ¥50.
        TestBackend.waitUntil("login", login::isFinishing);
        assertEquals("¥100", TestBackend.text(detail, R.id.total_amount));
    }

    @Test
    public void aPaidActivityWithoutPhotosStillShowsItsDetail() {
        // Replaces activity 2's photos with an empty array; the paid detail must still load.
        server.store.find("advances", "advance_id", "2").add("photos", new JsonArray());
        PayedDetailActivity payed = TestBackend.launch(PayedDetailActivity.class, new Intent().putExtra("advance_id", "2"));
        // Nothing has been bought for activity 2, so purchased_num is 0. The name carries a 活动详情
        // prefix and three spaces.
        TestBackend.waitUntil("payed detail", () -> "0".equals(TestBackend.text(payed, R.id.purchased_num)));
        assertEquals("活动详情   Bb纸尿裤订货会", TestBackend.text(payed, R.id.activity_name));
    }

    @Test
    public void orderMeetingListsTheShopsWithActivities() {
        OrderMeetingActivity meeting = TestBackend.launch(OrderMeetingActivity.class, new Intent());
        View root = meeting.getWindow().getDecorView();
        // Waits for the seeded shop to appear, then checks that the empty-state message is absent.
        TestBackend.waitUntil("shops", () -> TypeFragmentTest.find(root, "母婴自营旗舰店") != null);
        assertNull(TypeFragmentTest.find(root, "暂无预付款活动，敬请期待"));
    }
}
