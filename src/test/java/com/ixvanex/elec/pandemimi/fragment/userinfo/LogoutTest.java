package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.dictory.AdvertisingPageActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.dictory.StartPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil("next screen",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() {
        // the welcome pages were seen, then the store logged in
        StartPageActivity start = TestBackend.launch(StartPageActivity.class, new Intent());
        TestBackend.waitUntil("welcome pages", () -> start.findViewById(R.id.start_pager_view).getVisibility() == View.VISIBLE);
        TestBackend.login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();

        SettingsActivity settings = TestBackend.launch(SettingsActivity.class, new Intent());
        // the screens' own loads answer first: one that reached the backend after the logout would
        // be told the login expired and open the main screen again
        TestBackend.settle();
        settings.findViewById(R.id.exit_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick(); // 退出登录
        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertNull(App.getInstance().getmLoginUser());
        assertEquals("", server.store.account(TestBackend.PHONE).get("token").getAsString());
        assertTrue(settings.isFinishing());

        // the main screen, brought to front, gives way to the login screen
        main.newIntent(back);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        // and a later start does not log the store in again by itself
        TestBackend.launch(StartPageActivity.class, new Intent());
        assertEquals(AdvertisingPageActivity.class.getName(), next().getComponent().getClassName());
        assertNull(App.getInstance().getmLoginUser());
    }
}
