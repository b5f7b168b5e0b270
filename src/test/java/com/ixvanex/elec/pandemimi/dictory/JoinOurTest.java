/*
 * Tests the store registration screens against the test server, whose store holds the accounts and
 * the SMS codes it sends. The tests send a code from JoinOurActivity for a new mobile and for an
 * already registered one. They resubmit a refused store's details through RefixJoinOurActivity,
 * reached from the login's dialog. They also pick a store address on ChooseLocationActivity. The
 * tests edit server accounts directly to set up each case and read them back to see what the app
 * submitted. The address test answers the AMap place search itself through reflection, because
 * that search cannot be reached.
 */
package com.ixvanex.elec.pandemimi.dictory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class JoinOurTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /**
     * String.valueOf maps an absent toast to "null", so the comparison is safe before any toast
     * appears.
     */
    private static void toast(String text) {
        TestBackend.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Returns the screen so the caller can inspect its send button after the request.
     */
    private JoinOurActivity sendCode(String mobile) {
        JoinOurActivity join = TestBackend.launch(JoinOurActivity.class, new Intent());
        ((EditText) join.findViewById(R.id.shop_phone_name)).setText(mobile);
        join.findViewById(R.id.send_register_check_code).performClick();
        return join;
    }

    @Test
    public void newMobileGetsAnSmsCodeAndACountdown() {
        JoinOurActivity join = sendCode("13900139000");
        toast("发送成功");
        // A new number gets a six-character code stored under that mobile.
        assertEquals(6, server.store.codes.get("13900139000").length());
        TextView button = join.findViewById(R.id.send_register_check_code);
        // Only the suffix is compared because the seconds in front of it change while the test
        // waits.
        TestBackend.waitUntil("countdown", () -> button.getText().toString().endsWith("s后失效"));
        // While the countdown runs the button is not clickable, so a second code cannot be
        // requested.
        assertTrue(!button.isClickable());
    }

    @Test
    public void registeredMobileIsRefusedWithTheServersMessage() {
        JoinOurActivity join = sendCode(TestBackend.PHONE);
        toast("该手机号已注册");
        // No code is stored for a registered number; the button shows "重新发送" and is clickable
        // again, so the user can retry at once.
        assertNull(server.store.codes.get(TestBackend.PHONE));
        TextView button = join.findViewById(R.id.send_register_check_code);
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isClickable());
    }

    /** The refused store's form, reached from its login, with the SMS code, detail address and agreement filled in. */
    private RefixJoinOurActivity refix(JsonObject account) {
        // The area code is set before logging in, so the form can show the province, city and
        // district text checked below.
        account.addProperty("area_code", "340104"); // it joined with a place in 蜀山区
        // Status 2 is the refused state; LoginTest's refusedStoreIsOfferedToMendItsInformation
        // shows it brings up the mend dialog.
        account.addProperty("status", 2);
        // Shares LoginTest's helper, which only presses login; the dialog wait below covers the
        // answer.
        LoginTest.logIn(TestBackend.PASSWORD); // the login offers to mend its information
        TestBackend.waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        // nextStarted hands over the intent that the dialog's button started, so the form receives
        // the id and tmp_token extras that LoginTest checks.
        RefixJoinOurActivity refix = TestBackend.launch(RefixJoinOurActivity.class, TestBackend.nextStarted(RefixJoinOurActivity.class));
        // The phone field filling in shows that the store's existing details have loaded into the
        // form.
        TestBackend.waitUntil("store info", () -> TestBackend.PHONE.equals(TestBackend.text(refix, R.id.shop_phone_name)));
        assertEquals("安徽省合肥市蜀山区", TestBackend.text(refix, R.id.shop_address_name));
        // A fresh code is requested here and then read from the server's store into the code
        // field.
        refix.findViewById(R.id.send_register_check_code).performClick();
        toast("发送成功");
        ((EditText) refix.findViewById(R.id.check_code_name)).setText(server.store.codes.get(TestBackend.PHONE));
        ((EditText) refix.findViewById(R.id.detail_address_name)).setText("长江西路188号");
        ((CheckBox) refix.findViewById(R.id.register_checkbox_box)).setChecked(true);
        return refix;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRefusedStoreResubmitsForReview() {
        JsonObject account = server.store.account(TestBackend.PHONE);
        // The fixed screen size in @Config keeps the submit button reachable for the tap by its
        // text.
        TestBackend.tap(refix(account).getWindow().getDecorView(), "提交申请");

        toast("审核已提交,请等待短信消息通知");
        // After resubmission the server's account is back at status 0 with the new detail address,
        // and the area code is unchanged.
        assertEquals(0, Store.num(account, "status"));
        assertEquals("长江西路188号", Store.str(account, "addr"));
        assertEquals("340104", Store.str(account, "area_code"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBrandTypedIntoTheRefusedStoresFormIsResubmitted() {
        JsonObject account = server.store.account(TestBackend.PHONE);
        RefixJoinOurActivity refix = refix(account);
        ((EditText) refix.findViewById(R.id.business_brand_name)).setText("好孩子");
        TestBackend.tap(refix.getWindow().getDecorView(), "提交申请");
        toast("审核已提交,请等待短信消息通知");
        // A brand typed into the form reaches the account's brands field.
        assertEquals("好孩子", Store.str(account, "brands"));
    }

    private static PoiItem place(String title, double lat, double lng) {
        // The title doubles as the item id, and the snippet is the district plus the title.
        PoiItem place = new PoiItem(title, new LatLonPoint(lat, lng), title, "蜀山区" + title);
        // Province, city and district are set because the address the app shows is built from
        // them: "安徽省" + "合肥市" + "蜀山区".
        place.setProvinceName("安徽省");
        place.setCityName("合肥市");
        place.setAdName("蜀山区");
        return place;
    }

    @Test
    public void placePickedNearTheSearchedOneBecomesTheStoreAddress() throws Exception {
        JoinOurActivity join = TestBackend.launch(JoinOurActivity.class, new Intent());
        join.findViewById(R.id.shop_address_name).performClick();
        ChooseLocationActivity choose = TestBackend.launch(ChooseLocationActivity.class,
                TestBackend.nextStarted(ChooseLocationActivity.class));
        // the place picked on the search screen, as SearchLocationActivity posts it
        EventBus.getDefault().post(place("长江西路200号", 31.86, 117.28));
        assertEquals("长江西路200号", TestBackend.text(choose, R.id.tv_send_location));

        // AMap's place search can't be reached here: the screen gets the nearby places it would answer
        java.lang.reflect.Field listener = ChooseLocationActivity.class.getDeclaredField("mOnPoiSearchListener");
        java.lang.reflect.Field query = ChooseLocationActivity.class.getDeclaredField("mQuery");
        listener.setAccessible(true);
        query.setAccessible(true);
        ArrayList<PoiItem> nearby = new ArrayList<>();
        nearby.add(place("稻香村", 31.861, 117.281));
        ((PoiSearch.OnPoiSearchListener) listener.get(choose)).onPoiSearched(PoiResult.createPagedResult(
                (PoiSearch.Query) query.get(choose), null, null, null, 40, 1, nearby), 1000);

        RecyclerView places = choose.findViewById(R.id.address_recyclerview);
        // Two rows are expected: the searched place and the one nearby result.
        TestBackend.waitUntil("places", () -> places.getChildCount() == 2);
        // The second row is the nearby place "稻香村"; clicking it sends the pick back to
        // JoinOurActivity.
        places.getChildAt(1).performClick();
        // Both places lie in the same district, so the address text is the province, city and
        // district "安徽省合肥市蜀山区", not the street.
        assertEquals("安徽省合肥市蜀山区", TestBackend.text(join, R.id.shop_address_name));
        assertTrue(choose.isFinishing());
    }
}
