/*
 * Tests the local cart store behind CartBuyUpdateUtils: a first login copies the server's seed
 * cart into it, and deleting a selected item removes only that item. setUp clears the singleton by
 * reflection, so each test gets an instance made for its own application.
 */
package com.ixvanex.elec.pandemimi.control;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartBuyUpdateUtilsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // a fresh install: no singleton left over from an earlier test's database
        Field instance = CartBuyUpdateUtils.class.getDeclaredField("buyUpdateUtils");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void firstLoginCopiesTheServersCartIntoTheLocalCart() {
        // the seed cart (stubs/server/data.json) holds goods 102 x 2
        LoginActivity login = TestBackend.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(TestBackend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes only after the cart sync, so the local cart can be read
        // straight after this wait.
        TestBackend.waitUntil("login closes", login::isFinishing);

        List<CartBuyOB> cart = CartBuyUpdateUtils.getInstance(RuntimeEnvironment.getApplication()).getCartBuyAllData();
        // One row, goods 102 with quantity 2, both stored as strings.
        assertEquals(1, cart.size());
        assertEquals("102", cart.get(0).goods_id);
        assertEquals("2", cart.get(0).num);
    }

    @Test
    public void deletingSelectedCartItemsRemovesOnlyThem() {
        CartBuyUpdateUtils utils = CartBuyUpdateUtils.getInstance(RuntimeEnvironment.getApplication());
        CartBuyOB a = new CartBuyOB();
        a.goods_id = "101";
        a.num = "1";
        CartBuyOB b = new CartBuyOB();
        b.goods_id = "102";
        b.num = "2";
        // Replaces whatever the store holds with exactly these two items.
        utils.resetCartBuyData(Arrays.asList(a, b));

        // Returns true on success, after which only 102 remains of 101 and 102.
        assertEquals(true, utils.deleteCartBuy(Collections.singletonList(a)));
        List<CartBuyOB> cart = utils.getCartBuyAllData();
        assertEquals(1, cart.size());
        assertEquals("102", cart.get(0).goods_id);
    }
}
