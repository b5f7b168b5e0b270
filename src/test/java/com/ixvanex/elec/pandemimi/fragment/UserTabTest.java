/*
 * Checks the main screen's user tab. With a login it shows the store name, and each entry row
 * opens its own screen. Without a login an entry asks to log in first, and an often-bought row
 * adds its goods to the cart. setUp does not log in, so each test that needs a session calls
 * TestBackend.login itself before launching anything.
 */
package com.ixvanex.elec.pandemimi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.brandcard.ui.MyBrandCardActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.FeedBackRealActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.HistoryWholesaleActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyAssetsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.CustomerServiceCenterActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.OftenBuyOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyMessageActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.SettingsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyFavoriteActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyFootPrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The main screen loads its home page under the user tab; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static MainActivity userTab() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.user_layout).performClick();
        // The wait ends once user_name exists in the hierarchy, that is, once the tab's layout is
        // in place.
        TestBackend.waitUntil("user tab", () -> main.findViewById(R.id.user_name) != null);
        return main;
    }

    @Test
    public void showsTheStoreAndItsEntriesOpenTheirScreens() {
        TestBackend.login();
        MainActivity main = userTab();
        // The store name arrives from the backend after the tab appears, so it is waited for
        // rather than read at once.
        TestBackend.waitUntil("store name", () -> "示例母婴店".equals(TestBackend.text(main, R.id.user_name)));
        // ids and screens are parallel arrays: the entry at index i must open the screen at the
        // same index, so both change together.
        int[] ids = {R.id.user_my_order, R.id.user_often_buy, R.id.user_my_assets, R.id.user_brand_card,
                R.id.user_red_packet, R.id.user_favorite, R.id.user_foot_print, R.id.user_history_wholesale,
                R.id.user_message, R.id.user_customer_service, R.id.user_feedback, R.id.user_settings};
        Class<?>[] screens = {MyOrderActivity.class, OftenBuyOrderActivity.class, MyAssetsActivity.class,
                MyBrandCardActivity.class, RedPacketActivity.class, MyFavoriteActivity.class, MyFootPrintActivity.class,
                HistoryWholesaleActivity.class, MyMessageActivity.class, CustomerServiceCenterActivity.class,
                FeedBackRealActivity.class, SettingsActivity.class};
        shadowOf(main).clearNextStartedActivities();
        // getNextStartedActivity consumes each click's started activity, so every iteration sees
        // only its own click.
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anOftenBoughtGoodGoesIntoTheCartFromItsRow() {
        TestBackend.login();
        OftenBuyOrderActivity often = TestBackend.launch(OftenBuyOrderActivity.class, new Intent());
        View root = often.getWindow().getDecorView();
        // Reuses TypeFragmentTest.find, so the row's text must be shown and contain the name.
        TestBackend.waitUntil("often bought goods", () -> TypeFragmentTest.find(root, "Aa婴儿奶粉1段 800g") != null);
        TestBackend.tap(root.findViewById(R.id.often_buy_item_cart)); // its row's cart icon, in stock
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutAsksToLogInFirst() {
        MainActivity main = userTab();
        // Without a login the name field holds the login prompt instead of a store name.
        assertEquals("登录/注册", TestBackend.text(main, R.id.user_name));
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.user_settings).performClick();
        // No screen starts from the settings click; a dialog appears instead, and its left button
        // leads to LoginActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_left_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
