/*
 * Tests paying a newly submitted order on the payment screen against the test backend. setUp
 * builds the order as a cart checkout does: one good, priced 376.00 on the confirmation screen, is
 * submitted. The payment screen is then built from the intent the confirmation started, through an
 * ActivityController, and waits until it shows 356.00 due. Each test then checks the order's
 * status in the server's store (1 unpaid, 2 paid) and the account balance, which the assertions
 * expect to start at 1000.00.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.SetPayWordSuccessActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.UpdatePayPasswordActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.BackendServer;
import server.Store;

/** Paying a new order on OrderPaymentActivity: balance with the pay password, and the SDKs. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {

    private BackendServer server;
    /**
     * The controller is kept so tests can pause and resume the payment screen, which makes it
     * reload its payment data.
     */
    private ActivityController<OrderPaymentActivity> controller;
    private OrderPaymentActivity pay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
        // the cart's settle step: confirm the goods, submit, and the payment screen opens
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
        TestBackend.waitUntil("settlement", () -> "商品:¥376.00".equals(TestBackend.text(confirm, R.id.tv_goods_price)));
        confirm.findViewById(R.id.close_an_amount).performClick();
        // The screen is built from the exact intent the confirmation started, so it receives the
        // new order's extras.
        controller = Robolectric.buildActivity(OrderPaymentActivity.class, TestBackend.nextStarted(OrderPaymentActivity.class));
        pay = controller.setup().get();
        TestBackend.waitUntil("order amount", () -> "¥ 356.00".equals(TestBackend.text(pay, R.id.order_money_value)));
    }


    private JsonObject order() {
        // the new order is the last one
        return server.store.arr("orders").get(server.store.arr("orders").size() - 1).getAsJsonObject();
    }

    /** Lets the screen's reload (on resume) of the payment data come back. */
    private static void reloaded() {
        // This wait uses a fixed second instead of a screen condition, because nothing visible
        // marks the reload's answer.
        long end = System.currentTimeMillis() + 1000;
        TestBackend.waitUntil("reload", () -> System.currentTimeMillis() > end);
        // on a busy machine it answers later, and 确认支付 reads the pay password and the balance from it
        TestBackend.settle();
    }

    private JsonObject account() {
        return server.store.account(TestBackend.PHONE);
    }

    private void enterPayPassword(String password) {
        // When a pay password is set, this tap opens the password popup. The tests type the
        // password and then only wait for the outcome, so the popup acts on the typed text without
        // another tap.
        pay.findViewById(R.id.sure_btn).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_password_input)).setText(password);
    }

    @Test
    public void balanceNeedsAPayPasswordFirstThenTheRightOnePays() {
        // The balance is the preselected method. With no pay password set, the confirm tap raises
        // the set-password dialog instead of the popup.
        pay.findViewById(R.id.sure_btn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("为了你的资金安全\n请先设置余额支付密码",
                ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        dialog.findViewById(R.id.alert_right_btn).performClick();

        // setting one: the sms code, the password twice
        UpdatePayPasswordActivity set = TestBackend.launch(UpdatePayPasswordActivity.class, TestBackend.nextStarted(UpdatePayPasswordActivity.class));
        set.findViewById(R.id.btn_send_code).performClick();
        // The backend records the sms code it sends per phone, and the test types that code back
        // in.
        TestBackend.waitUntil("sms code", () -> server.store.codes.get(TestBackend.PHONE) != null);
        ((EditText) set.findViewById(R.id.et_check_code)).setText(server.store.codes.get(TestBackend.PHONE));
        ((EditText) set.findViewById(R.id.et_new_password)).setText("135790");
        ((EditText) set.findViewById(R.id.et_confirm_password)).setText("135790");
        set.findViewById(R.id.button_add_ship).performClick();
        TestBackend.nextStarted(SetPayWordSuccessActivity.class);
        // The new password is now in the store, so the payment below can use it.
        assertEquals("135790", Store.str(account(), "pay_password"));

        // back on the payment screen, the balance pays with it
        controller.pause().resume();
        reloaded();
        enterPayPassword("135790");
        TestBackend.nextStarted(PaySuccessActivity.class);
        assertEquals(2, Store.num(order(), "status"));
        // 1000.00 less the 356.00 paid gives 644.00.
        assertEquals("644.00", Store.str(account(), "balance"));
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        // Writing the password straight into the store skips the setting flow; the resume that
        // follows makes the screen read it.
        account().addProperty("pay_password", "135790");
        controller.pause().resume();
        reloaded();
        enterPayPassword("111111");
        TestBackend.waitUntil("refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Store.num(order(), "status"));
        assertEquals("1000.00", Store.str(account(), "balance"));
    }

    @Test
    public void aBalanceSpentMeanwhileOpensTheShortBalanceScreen() {
        account().addProperty("pay_password", "135790");
        controller.pause().resume();
        reloaded();
        // The store changes after the reload, so the screen still holds 1000.00 and lets the
        // payment go ahead. The server then refuses, and the short-balance screen must open with
        // the 356.00 due.
        account().addProperty("balance", "100.00"); // spent elsewhere after the screen showed 1000.00
        enterPayPassword("135790");
        Intent fail = TestBackend.nextStarted(BalancePayFailActivity.class);
        assertEquals("356.00", fail.getStringExtra("total_price"));
        assertEquals(1, Store.num(order(), "status"));
        assertEquals("100.00", Store.str(account(), "balance"));
    }

    @Test
    public void weChatAlipayAndUnionPayLeaveTheOrderUnpaid() {
        // This unchecks the preselected balance, so each method tapped below is the only one
        // chosen.
        pay.findViewById(R.id.company_checkbox_order).performClick(); // not with the balance

        pay.findViewById(R.id.weixin_image_checkbox).performClick();
        pay.findViewById(R.id.sure_btn).performClick();
        TestBackend.waitUntil("wechat", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.sale_return_alipay_checked).performClick();
        pay.findViewById(R.id.sure_btn).performClick();
        TestBackend.waitUntil("alipay", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.unionpay_title_checkBox).performClick();
        pay.findViewById(R.id.sure_btn).performClick();
        // The UnionPay activity is created and its result is read at once, without any payment.
        // That result code and intent are handed to the payment screen, which then shows the
        // cancel toast.
        Intent union = TestBackend.nextStarted(com.unionpay.uppay.PayActivity.class);
        Activity unionPay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, union).create().get();
        shadowOf(pay).receiveResult(union, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        // None of the three methods may change the order's status or the balance.
        assertEquals(1, Store.num(order(), "status"));
        assertEquals("1000.00", Store.str(account(), "balance"));
    }
}
