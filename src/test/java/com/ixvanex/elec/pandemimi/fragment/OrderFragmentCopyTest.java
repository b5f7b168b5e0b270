/*
 * Tests the cart tab of MainActivity against the test server's cart, which starts with one goods
 * row for goods 102 at quantity 2 for the logged-in store. Each test opens the cart and acts on
 * the goods row or the bottom bar. It then waits until the server's cart entry (serverCart), the
 * local cart table (localCart) and the screen all show the change. The cases cover quantity and
 * stock limits, selecting and deleting, edit-mode ticks, select-all, and settling into
 * confirmation and payment.
 */
package com.ixvanex.elec.pandemimi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import server.Store;

/** The cart tab (OrderFragmentCopy) against the backend stand-in's cart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderFragmentCopyTest.NullTextToast.class, qualifiers = "w400dp-h1200dp")
public class OrderFragmentCopyTest {

    /** A device's Toast takes a null text (the app toasts an absent message); Robolectric's doesn't. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // A null text becomes the empty string before the usual shadow handles it.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }

        @Implementation
        @Override
        protected void setText(CharSequence text) {
            // setText receives the same null-to-empty mapping as makeText.
            super.setText(text == null ? "" : text);
        }
    }

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.resetStatics();
        // The cart belongs to the logged-in store, so login must come before any test opens it.
        TestBackend.login();
    }

    /** The cart loads again as its screens come back; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private void openCart() {
        main = TestBackend.launch(MainActivity.class, new Intent());
        // Switches straight to the cart tab by calling the menu handler without a view.
        main.onOrderMenuClick(null);
        // A quantity of "2" in the row shows that the server's cart has loaded into the list.
        TestBackend.waitUntil("cart rows", () -> row() != null && "2".equals(amount()));
    }


    private View row() {
        // The list is absent until the cart fragment's layout exists, so callers polling row() get
        // null meanwhile.
        View list = main.findViewById(R.id.scroll_view_fargment_order);
        if (list == null) {
            return null;
        }
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Only goods rows contain et_amount; shop header rows are skipped, and the first goods
            // row is returned.
            if (lv.getChildAt(i).findViewById(R.id.et_amount) != null) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    private String amount() {
        // Assumes row() is non-null; callers check that first.
        return ((TextView) row().findViewById(R.id.et_amount)).getText().toString();
    }

    private JsonObject serverCart() {
        // Looks up the server's cart entry for goods 102; it returns null once the entry is
        // deleted, which unselectAndDelete relies on.
        return server.store.find("cart", "goods_id", "102");
    }

    private CartBuyOB localCart() {
        List<CartBuyOB> all = CartBuyUpdateUtils.getInstance(main).getCartBuyAllData();
        // Every test expects exactly one local row, so an extra or a missing row fails here.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void showsServerCartAndQuantityChangeReachesServerAndLocalTable() {
        openCart();
        assertEquals("Aa婴儿奶粉2段 800g", TestBackend.text(main, R.id.order_product_name));
        assertEquals("结算(2)", TestBackend.text(main, R.id.close_an_amount));
        assertEquals("102", localCart().goods_id);
        assertEquals("2", localCart().num);

        TestBackend.tap(row(), "+");
        // Both the row text and the server's num must reach 3; the local table is checked after.
        TestBackend.waitUntil("count 3", () -> "3".equals(amount()) && Store.num(serverCart(), "num") == 3);
        assertEquals("3", localCart().num);
        assertEquals("结算(3)", TestBackend.text(main, R.id.close_an_amount));
    }

    @Test
    public void theRowShowsItsGoodsMinimum() {
        // Pointing the server's cart row at goods 101 before opening shows that goods' own minimum
        // purchase of 2.
        serverCart().addProperty("goods_id", "101"); // 1段, sold two at a time
        openCart();
        assertEquals("Aa婴儿奶粉1段 800g", TestBackend.text(main, R.id.order_product_name));
        assertEquals("起购数: 2", TestBackend.text(main, R.id.order_product_lowcount));
    }

    @Test
    public void beyondStockIsRefused() {
        // Starting at 30 in the server's cart means openCart cannot be used, since it waits for
        // "2".
        serverCart().addProperty("num", 30);
        main = TestBackend.launch(MainActivity.class, new Intent());
        main.onOrderMenuClick(null);
        TestBackend.waitUntil("cart rows", () -> row() != null && "30".equals(amount()));
        // the stock is 30: one more is refused on the row and nothing reaches the server
        TestBackend.tap(row(), "+");
        // Idling the main looper runs any pending work from the tap before asserting that nothing
        // changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("30", amount());
        assertEquals(30, Store.num(serverCart(), "num"));

        // the stock falls meanwhile: settling is refused with the server's message
        server.store.find("goods", "goods_id", "102").addProperty("stock", 10);
        main.findViewById(R.id.close_an_amount).performClick();
        TestBackend.waitUntil("refusal", () -> "购买数不得高于库存数".equals(ShadowToast.getTextOfLatestToast()));
        // Every started intent is drained and checked, so no confirmation screen opened at any
        // point.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            assertFalse(ConfirmOrderActivityCopy.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void unselectAndDelete() {
        openCart();
        TestBackend.tap(row().findViewById(R.id.order_product_checkbox));
        TestBackend.waitUntil("unselected", () -> Store.num(serverCart(), "is_selected") == 0
                && "结算".equals(TestBackend.text(main, R.id.close_an_amount)));
        assertEquals(0, localCart().is_selected);
        // With nothing selected, settling is disabled.
        assertFalse(main.findViewById(R.id.close_an_amount).isEnabled());
        // the cart reload that follows the change lands before the next tap
        long end = System.currentTimeMillis() + 1000;
        // waitUntil is used as a fixed one-second wall-clock pause.
        TestBackend.waitUntil("reload", () -> System.currentTimeMillis() > end);

        // edit mode: tick the goods and delete them
        main.findViewById(R.id.title_delete).performClick();
        assertEquals("删除", TestBackend.text(main, R.id.close_an_amount));
        TestBackend.tap(row().findViewById(R.id.order_product_checkbox));
        // In edit mode the tick is only seen in the local table, so that is what the test waits
        // on.
        TestBackend.waitUntil("ticked", () -> localCart().is_selected == 1);
        main.findViewById(R.id.close_an_amount).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm dialog's right button carries out the deletion.
        dialog.findViewById(R.id.alert_right_btn).performClick();
        TestBackend.waitUntil("deleted", () -> serverCart() == null
                && main.findViewById(R.id.layout_order_gass_page).getVisibility() == View.VISIBLE);
        assertTrue(CartBuyUpdateUtils.getInstance(main).getCartBuyAllData() == null
                || CartBuyUpdateUtils.getInstance(main).getCartBuyAllData().isEmpty());
    }

    @Test
    public void theShopTickInEditModeKeepsEachGoodsCount() {
        openCart();
        main.findViewById(R.id.title_delete).performClick();
        // The current selection is recorded first, because the shop tick flips it and the wait
        // below compares against it.
        int selected = localCart().is_selected;
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.scroll_view_fargment_order)).getRefreshableView();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View shop = lv.getChildAt(i).findViewById(R.id.company_checkbox_order_layout);
            if (shop != null) {
                TestBackend.tap(shop);
                break;
            }
        }
        TestBackend.waitUntil("shop tick", () -> localCart().is_selected != selected);
        // Ticking the whole shop leaves the goods count at 2.
        assertEquals("2", localCart().num);
    }

    @Test
    public void selectAllInEditModeTicksTheBox() {
        openCart();
        // The second child of content_order is the bottom bar; its checkbox shares its id with the
        // row checkboxes, so it is looked up inside the bar.
        View bar = ((ViewGroup) main.findViewById(R.id.content_order)).getChildAt(1);
        CheckBox box = bar.findViewById(R.id.order_product_checkbox);
        // the goods are unselected, then select-all selects them all again
        TestBackend.tap(row().findViewById(R.id.order_product_checkbox));
        TestBackend.waitUntil("unselected", () -> Store.num(serverCart(), "is_selected") == 0);
        long end = System.currentTimeMillis() + 1000;
        TestBackend.waitUntil("reload", () -> System.currentTimeMillis() > end);
        // The bar's select-all is pressed through the layout around its box.
        bar.findViewById(R.id.order_product_checkbox_layout).performClick();
        TestBackend.waitUntil("selected", () -> Store.num(serverCart(), "is_selected") == 1);
        long end2 = System.currentTimeMillis() + 1000;
        TestBackend.waitUntil("reload", () -> System.currentTimeMillis() > end2);
        assertTrue(box.isChecked());

        // edit mode clears the box, and select-all ticks it again
        main.findViewById(R.id.title_delete).performClick();
        // Entering edit mode clears the select-all box even though the goods are selected.
        assertFalse(box.isChecked());
        bar.findViewById(R.id.order_product_checkbox_layout).performClick();
        assertTrue(box.isChecked());
    }

    @Test
    public void settleOpensConfirmationAndSubmitOpensPayment() {
        openCart();
        main.findViewById(R.id.close_an_amount).performClick();
        Intent next = TestBackend.nextStarted(ConfirmOrderActivityCopy.class);

        ConfirmOrderActivityCopy confirm = TestBackend.launch(ConfirmOrderActivityCopy.class, next);
        // "¥376.00" for two of goods 102 means 188.00 each.
        TestBackend.waitUntil("settlement", () -> "商品:¥376.00".equals(TestBackend.text(confirm, R.id.tv_goods_price)));
        assertEquals("张三", TestBackend.text(confirm, R.id.shop_address_name));
        // the shop's voucher is taken off, and the buyer leaves a message
        assertEquals("-¥20.00", TestBackend.text(confirm, R.id.shop_coupon));
        // The total is the goods price less the shop voucher: 376.00 − 20.00 = 356.00.
        assertEquals("356.00", TestBackend.text(confirm, R.id.zje));
        ((EditText) confirm.findViewById(R.id.remark)).setText("请周末送货");
        confirm.findViewById(R.id.close_an_amount).performClick();
        TestBackend.nextStarted(OrderPaymentActivity.class);
        // the order now waits for payment and has left the cart
        JsonObject order = server.store.find("orders", "status", "1");
        assertEquals("356.00", Store.str(order, "total_price"));
        assertEquals("请周末送货", Store.str(order, "messages"));
        // The cart entry for goods 102 is gone from the server once the order is submitted.
        assertNull(serverCart());
    }
}
