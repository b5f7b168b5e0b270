/*
 * Tests the my-orders screen, the order detail and the two confirm screens against a freshly
 * started backend, asserting order statuses in the server store. Order 501 starts shipped at
 * status 3. Receipt moves it to 4, a cancel moves an order to 6, and a newly placed order sits at
 * 1. The list helpers find the order list that is on screen among the pager's pages, or the
 * pre-pay tab's list through the fragment manager. button() then picks a row button by its text.
 * tapAndConfirm waits for a button, taps it and accepts the dialog that follows. The helpers read
 * the orders field, so each test sets it by launching MyOrderActivity first.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.OrderDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PrePayFragment;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.BackendServer;
import server.Store;

/** My orders: the list's tabs and buttons, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MyOrderActivityTest {

    private BackendServer server;
    /**
     * Set by each test when it launches the screen. list(), button(String) and row() dereference
     * it directly, and prePayList() reads its fragment manager.
     */
    private MyOrderActivity orders;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Runs before login and launch; several tests below write static fields of the confirm
        // screens directly.
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /** 取消订单 and 确认收货 answer after the server has changed, and the order lists load again; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }


    private ListView list() {
        // Takes the pager page that is shown and has more than one child. If no page qualifies, it
        // falls back to the first my_order_listview that findViewById reaches on the screen.
        ListView shown = list(orders.findViewById(R.id.my_order_content), null, null);
        return shown != null ? shown : ((PullToRefreshListView) orders.findViewById(R.id.my_order_listview)).getRefreshableView();
    }

    /** The order list on screen that has a button with one text and none with the other, or null. */
    private ListView list(View pager, String with, String without) {
        ViewGroup pages = (ViewGroup) pager;
        for (int p = 0; p < pages.getChildCount(); p++) {
            View page = pages.getChildAt(p).findViewById(R.id.my_order_listview);
            if (page == null) {
                continue;
            }
            ListView list = ((PullToRefreshListView) page).getRefreshableView();
            // With no texts given, a page counts if it is shown and has more than one child.
            // Otherwise the page needs a visible button with the first text and none with the
            // second. For example, passing 取消订单 and 确认收货 picks the unpaid tab's list, not a list
            // that also holds the shipped order.
            if (with == null ? page.isShown() && list.getChildCount() > 1
                    : button(list, with) != null && button(list, without) == null) {
                return list;
            }
        }
        return null;
    }

    /** The list's button with this text, or null. */
    private Button button(String text) {
        return button(list(), text);
    }

    private static Button button(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row has two button slots. Only a visible Button whose text matches is returned,
            // so a hidden slot that still holds text is ignored.
            for (int id : new int[]{R.id.my_order_button_one, R.id.my_order_button_two}) {
                View b = list.getChildAt(i).findViewById(id);
                if (b instanceof Button && b.getVisibility() == View.VISIBLE && text.equals(((Button) b).getText().toString())) {
                    return (Button) b;
                }
            }
        }
        return null;
    }

    private void tapAndConfirm(String text) {
        TestBackend.waitUntil(text, () -> button(text) != null);
        button(text).performClick();
        // The right button of the latest dialog is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
    }


    @Test
    public void confirmReceiptOfTheShippedOrderThenBuyAgain() {
        orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        tapAndConfirm("确认收货");
        // Confirming receipt moves order 501 from status 3 to 4.
        TestBackend.waitUntil("received", () -> Store.num(server.store.find("orders", "order_id", "501"), "status") == 4);

        tapAndConfirm("再次购买");
        Intent cart = TestBackend.nextStarted(OrderCartActivity.class);
        assertTrue(cart.getBooleanExtra("buyAgain", false));
        // Buying again puts the order's goods into the server cart, with 2 of goods 101 recorded
        // there.
        assertEquals(2, Store.num(server.store.find("cart", "goods_id", "101"), "num"));
        // the cart screen it opens lists the goods bought again beside those already there
        OrderCartActivity shown = TestBackend.launch(OrderCartActivity.class, cart);
        TestBackend.waitUntil("cart rows", () -> names(shown).contains("Aa婴儿奶粉1段 800g")
                && names(shown).contains("Aa婴儿奶粉2段 800g"));
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() {
        // an order placed from the cart's confirmation screen and left unpaid
        CartBuyOB goods = new CartBuyOB();
        goods.goods_id = "102";
        goods.num = "2";
        goods.is_selected = 1;
        goods.attr_ids = "";
        goods.attr_value = "";
        ConfirmOrderActivityCopy.cartBuyOBs = Collections.singletonList(goods);
        ConfirmOrderActivityCopy.type = 0;
        ConfirmOrderActivityCopy.address_id = "";
        ConfirmOrderActivityCopy.expressTypeOBs = null;
        ConfirmOrderActivityCopy confirm = TestBackend.launch(ConfirmOrderActivityCopy.class,
                new Intent().putExtra("order_type", "1"));
        // ¥376.00 is the price of the two units of goods 102 shown as the goods total.
        TestBackend.waitUntil("settlement", () -> "商品:¥376.00".equals(TestBackend.text(confirm, R.id.tv_goods_price)));
        // a user waits for all of the screen's answers before tapping 提交
        TestBackend.settle();
        confirm.findViewById(R.id.close_an_amount).performClick();
        TestBackend.nextStarted(OrderPaymentActivity.class);
        // The order just placed is found as the store's order with status 1, that is unpaid.
        String placed = Store.str(server.store.find("orders", "status", "1"), "order_id");

        orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        // the 待付款 tab lists it, without the shipped order
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab_my_order)).getChildAt(0);
        assertEquals("待付款", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Current item 1 confirms that the tap switched the pager to the unpaid page.
        assertEquals(1, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.my_order_content)).getCurrentItem());
        TestBackend.waitUntil("unpaid tab", () -> list(orders.findViewById(R.id.my_order_content), "取消订单", "确认收货") != null);
        tapAndConfirm("取消订单");
        TestBackend.waitUntil("cancelled", () -> Store.num(server.store.find("orders", "order_id", placed), "status") == 6);
        // the shipped order is untouched
        assertEquals(3, Store.num(server.store.find("orders", "order_id", "501"), "status"));
    }

    @Test
    public void anOrderRowOpensItsDetailWhereReceiptIsConfirmed() {
        orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        TestBackend.waitUntil("order row", () -> row() != null);
        ListView list = list();
        // The position comes from getPositionForView, which counts the list's header. Passing it
        // with the adapter's id makes the click reach the same item that the row shows.
        int position = list.getPositionForView(row());
        list.performItemClick(row(), position, list.getItemIdAtPosition(position));
        Intent detail = TestBackend.nextStarted(OrderDetailActivity.class);
        assertEquals("501", detail.getStringExtra("order_id"));

        OrderDetailActivity shown = TestBackend.launch(OrderDetailActivity.class, detail);
        // The detail has loaded once its order_sn reads 20190501100000501. It must then show
        // ¥396.00 paid.
        TestBackend.waitUntil("detail", () -> "20190501100000501".equals(TestBackend.text(shown, R.id.order_sn)));
        assertEquals("¥396.00", TestBackend.text(shown, R.id.shifu));
        assertNotNull(TestBackend.text(shown, R.id.order_status));
        // the detail's own 确认收货 completes the order
        View root = shown.getWindow().getDecorView();
        // The detail's buttons appear only after its load, so the test waits until a view tagged
        // confirm_order exists.
        TestBackend.waitUntil("detail buttons", () -> root.findViewWithTag("confirm_order") != null);
        root.findViewWithTag("confirm_order").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        TestBackend.waitUntil("received", () -> Store.num(server.store.find("orders", "order_id", "501"), "status") == 4);
    }

    @Test
    public void buyAgainFromThePrePayListSubmitsTheGoods() {
        // the order received was a pre-pay activity order
        server.store.find("orders", "order_id", "501").addProperty("order_type", 3);
        server.store.find("orders", "order_id", "501").addProperty("status", 4);
        orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        // the tab strip scrolls to the tabs past the screen's edge
        TestBackend.tap(orders.getWindow().getDecorView(), "预付款活动");
        TestBackend.waitUntil("pre-pay list", () -> prePayList() != null && button(prePayList(), "再次购买") != null);
        button(prePayList(), "再次购买").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();

        ConfirmOrderActivity confirm = TestBackend.launch(ConfirmOrderActivity.class, TestBackend.nextStarted(ConfirmOrderActivity.class));
        // ¥396 as the goods' total matches the total of order 501 that is being bought again.
        TestBackend.waitUntil("goods' total", () -> "¥396".equals(TestBackend.text(confirm, R.id.zje)));
        // its address list answers on its own, and 提交 needs it
        TestBackend.settle();
        confirm.findViewById(R.id.close_an_amount).performClick();
        TestBackend.nextStarted(OrderPaymentActivity.class);
        // The new unpaid order must carry the same 396.00 total.
        assertEquals("396.00", Store.str(server.store.find("orders", "status", "1"), "total_price"));
    }

    @Test
    public void thePrePayListShowsEachOrderOnce() {
        server.store.find("orders", "order_id", "501").addProperty("order_type", 3);
        orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        TestBackend.tap(orders.getWindow().getDecorView(), "预付款活动");
        TestBackend.waitUntil("pre-pay list", () -> prePayList() != null && button(prePayList(), "确认收货") != null);
        // Settling lets any late list loads land before counting, so a second load that appended
        // rows would show up here.
        TestBackend.settle();
        ListView list = prePayList();
        // Header and footer views are subtracted from the list's count, so exactly 1 means order
        // 501 is listed only once.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void choosingTheRedPacketAgainTakesItOffTheTotalOnce() {
        // A coupon with voucher 11 and status 0, owned by the logged-in account, is added to the
        // store.
        JsonObject mine = new JsonObject();
        mine.addProperty("stores_id", Store.str(server.store.account(TestBackend.PHONE), "id"));
        mine.addProperty("voucher_id", "11");
        mine.addProperty("status", 0);
        server.store.arr("my_coupons").add(mine);
        // The confirm screen takes its order id and type from these static fields instead of from
        // the Intent.
        ConfirmOrderActivity.orderId = "501";
        ConfirmOrderActivity.type = 2;
        ConfirmOrderActivity confirm = TestBackend.launch(ConfirmOrderActivity.class, new Intent());
        TestBackend.waitUntil("goods' total", () -> "¥396".equals(TestBackend.text(confirm, R.id.zje)));
        TestBackend.settle();
        Intent coupon = new Intent().putExtra("coupon_id", "11").putExtra("coupon_money", "10");
        // The coupon worth 10 is chosen twice through the result of RedPacketActivity. Both times
        // the total must be 396 − 10 = 386, so choosing it again must not take off a second 10.
        for (int i = 0; i < 2; i++) {
            confirm.findViewById(R.id.my_red_packet).performClick();
            shadowOf(confirm).receiveResult(TestBackend.nextStarted(RedPacketActivity.class), Activity.RESULT_OK, coupon);
            assertEquals("¥386", TestBackend.text(confirm, R.id.zje));
        }
    }

    /** The pre-pay tab's list, once its page is made. */
    private ListView prePayList() {
        // The manager can hold every tab's fragment. Only a PrePayFragment whose view has already
        // been created is used.
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrePayFragment && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.my_order_listview)).getRefreshableView();
            }
        }
        return null;
    }

    /** The goods names on the cart screen's rows. */
    private static java.util.List<String> names(OrderCartActivity cart) {
        java.util.List<String> names = new java.util.ArrayList<>();
        ListView list = ((PullToRefreshListView) cart.findViewById(R.id.scroll_view_fargment_order)).getRefreshableView();
        // Only children that have a product-name view are read, so rows without one are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.order_product_name);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    /** The list's goods row, or null. */
    private View row() {
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child that has a product title is a goods row, not a header.
            if (list.getChildAt(i).findViewById(R.id.my_order_product_title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
