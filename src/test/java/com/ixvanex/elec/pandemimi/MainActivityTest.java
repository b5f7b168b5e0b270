/*
 * Exercises the bottom tabs of MainActivity against a fresh backend. With a logged-in user, each
 * tab click must put its fragment into R.id.main_content, resumed and shown, and turn its label
 * red. Without a login, the cart tab raises a dialog instead, and its left button leads to
 * LoginActivity. A login there returns to the main screen, reloads the home prices and then lets
 * the cart tab open. showsTab and current are the shared steps, and settle in tearDown lets
 * outstanding requests finish.
 */
package com.ixvanex.elec.pandemimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.MainFragment;
import com.ixvanex.elec.pandemimi.fragment.OrderFragmentCopy;
import com.ixvanex.elec.pandemimi.fragment.profession.AcademyFragment;
import com.ixvanex.elec.pandemimi.fragment.TypeFragment;
import com.ixvanex.elec.pandemimi.fragment.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The label colour of the selected tab; an unselected label is checked against #333333.
     */
    private static final int SELECTED = Color.parseColor("#E93421");

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The tabs' fragments load more than the test waits for; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    @Test
    public void eachTabShowsItsFragment() {
        // Logged in before launch, so the cart tab opens its fragment rather than asking to log in
        // as in the next test.
        TestBackend.login();
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        showsTab(main, R.id.type_layout, R.id.type_text, TypeFragment.class);
        showsTab(main, R.id.proffesion_layout, R.id.proffesion_text, AcademyFragment.class);
        showsTab(main, R.id.order_layout, R.id.order_text, OrderFragmentCopy.class);
        showsTab(main, R.id.user_layout, R.id.user_text, UserFragment.class);
        // The home tab comes last, so the final assertion checks that the user tab's label went
        // back to the unselected grey.
        showsTab(main, R.id.main_layout, R.id.main_text, MainFragment.class);
        assertEquals(Color.parseColor("#333333"), ((TextView) main.findViewById(R.id.user_text)).getCurrentTextColor());
    }

    @Test
    public void cartTabAsksAStoreNotLoggedInToLogInFirst() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        // With no login, the click leaves MainFragment in place and shows a dialog instead.
        main.findViewById(R.id.order_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(current(main) instanceof MainFragment);

        dialog.findViewById(R.id.alert_left_btn).performClick(); // 已有帐号
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Robolectric only records the started intent, so the login screen is launched here by
        // hand with that intent.
        LoginActivity login = TestBackend.launch(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(TestBackend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // opened from a screen, the login goes back to it
        TestBackend.waitUntil("login closes", login::isFinishing);
        // The seed account logs in as user id 1.
        assertEquals("1", App.getInstance().getmLoginUser().id);
        // No further activity is started: the login finishes back into MainActivity rather than
        // opening a new screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the home page loads again and shows its prices
        TestBackend.waitUntil("home prices", () -> "¥198.00".equals(TestBackend.text(main, R.id.tv_first_goods_sale_price)));

        // Once logged in, the same cart tab now opens its fragment.
        showsTab(main, R.id.order_layout, R.id.order_text, OrderFragmentCopy.class);
    }

    private static Fragment current(MainActivity main) {
        // The fragment currently in the content container, or null before one has been added.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static void showsTab(MainActivity main, int tab, int text, Class<? extends Fragment> fragment) {
        main.findViewById(tab).performClick();
        // Waits rather than asserts, because the fragment switch is committed through the main
        // looper; being the container's fragment alone does not prove it is resumed and visible.
        TestBackend.waitUntil(fragment.getSimpleName(), () -> fragment.isInstance(current(main))
                && current(main).isResumed() && current(main).getView().isShown());
        assertEquals(SELECTED, ((TextView) main.findViewById(text)).getCurrentTextColor());
    }
}
