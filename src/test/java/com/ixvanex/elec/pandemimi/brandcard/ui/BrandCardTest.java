/*
 * Tests brand-card recharge and the card list against the backend, after setUp logs in and sets
 * the pay password 666666. recharge opens the recharge screen for card 1, waits for the balance,
 * enters the amount, picks the first option and balance payment, and submits. The tests then
 * confirm the dialog and either type the password into the popup or read the refusal message. The
 * card total is checked after a recharge, and again after the server's card data is emptied and
 * the list is refreshed.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyAssetsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.SetPayWordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrandCardTest {

    /**
     * Kept so a test can change the server's data while a screen is open.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        SetPayWordActivity set = TestBackend.launch(SetPayWordActivity.class, new Intent());
        ((EditText) set.findViewById(R.id.input_again_word)).setText("666666");
        ((EditText) set.findViewById(R.id.please_input_again_word)).setText("666666");
        set.findViewById(R.id.button_add_ship).performClick();
        // The screen finishes once the backend has accepted the password, which the recharges then
        // need.
        TestBackend.waitUntil("pay password set", set::isFinishing);
    }

    @Test
    public void rechargeFromBalanceMovesMoneyToTheCard() {
        BrandCardRechargeActivity recharge = recharge("100");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        // The password goes into a popup window rather than a dialog; typing the six digits is
        // enough to submit, with no button pressed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pop_password_input)).setText("666666");
        TestBackend.waitUntil("recharged", recharge::isFinishing);

        MyBrandCardActivity cards = TestBackend.launch(MyBrandCardActivity.class, new Intent());
        // The seed total of 200.00 plus the 100 recharged gives 300.00, and the assets balance
        // falls from 1000.00 to 900.00.
        TestBackend.waitUntil("cards", () -> "300.00".equals(TestBackend.text(cards, R.id.tv_total_balance)));
        Activity assets = TestBackend.launch(MyAssetsActivity.class, new Intent());
        TestBackend.waitUntil("assets", () -> "¥900.00".equals(TestBackend.text(assets, R.id.my_money_account_yue)));
    }

    @Test
    public void rechargeBeyondTheBalanceIsRefusedBeforeThePassword() {
        recharge("5000");
        // 5000 exceeds the balance of 1000, so confirming brings a second dialog that reports the
        // balance, and the password popup is never reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg);
        assertEquals("当前余额:1000.0", msg.getText().toString());
    }

    @Test
    public void aRefreshWithNoCardsLeftShowsNoCards() {
        MyBrandCardActivity cards = TestBackend.launch(MyBrandCardActivity.class, new Intent());
        TestBackend.waitUntil("cards", () -> "200.00".equals(TestBackend.text(cards, R.id.tv_total_balance)));
        // The seed data holds one card balance, so after it is removed the refresh must show a
        // 0.00 total and an empty list.
        server.store.data.getAsJsonArray("brand_card_balances").remove(0);
        ((SmartRefreshLayout) cards.findViewById(R.id.refresh_layout)).autoRefresh();
        TestBackend.waitUntil("no cards", () -> "0.00".equals(TestBackend.text(cards, R.id.tv_total_balance)));
        RecyclerView recycler = cards.findViewById(R.id.recycler);
        assertTrue(((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().isEmpty());
    }

    private static BrandCardRechargeActivity recharge(String amount) {
        // The card id is passed as an int extra.
        BrandCardRechargeActivity recharge = TestBackend.launch(BrandCardRechargeActivity.class, new Intent().putExtra("card_id", 1));
        // Waits for the account balance to load before the amount is entered.
        TestBackend.waitUntil("recharge", () -> "¥ 1000.00".equals(TestBackend.text(recharge, R.id.tv_balancea_mount)));
        ((EditText) recharge.findViewById(R.id.edit_money)).setText(amount);
        recharge.findViewById(R.id.radio_one).performClick();
        ((CheckBox) recharge.findViewById(R.id.balance_image_checkbox)).setChecked(true);
        recharge.findViewById(R.id.sure_btn).performClick();
        return recharge;
    }
}
