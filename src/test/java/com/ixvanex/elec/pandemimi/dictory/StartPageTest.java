/*
 * Checks StartPageActivity on first and later starts. The first start shows three welcome pages
 * once, and the last page's picture leads to MainActivity. Later starts skip the pages, go to the
 * boot ad page and log the saved store in again on their own. A device with its saved data cleared
 * is asked for an SMS code at login. next is shared with LoginTest; each call takes one intent
 * from the application's started-activity queue, so tests call it once per screen they expect.
 */
package com.ixvanex.elec.pandemimi.dictory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.ob.LoginUser;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The activity the start goes on to, once it has done so. */
    static Intent next() {
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        TestBackend.waitUntil("next screen",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static ViewPager welcomePages(StartPageActivity start) {
        ViewPager pager = start.findViewById(R.id.start_pager_view);
        // The pager becomes visible only when the welcome pages are to be shown, so this waits for
        // that decision.
        TestBackend.waitUntil("welcome pages", () -> pager.getVisibility() == View.VISIBLE);
        return pager;
    }

    @Test
    public void welcomePagesShowOnceAndTheLastOpensMain() {
        // Built through a Robolectric controller rather than TestBackend.launch, so the test can
        // drive pause, stop and destroy below.
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class, new Intent()).setup();
        StartPageActivity start = controller.get();
        ViewPager pager = welcomePages(start);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        // Pages are laid out after the page change, so the clickable picture may not exist at
        // first; lastPicture returns null until it does.
        TestBackend.waitUntil("last page", () -> lastPicture(pager) != null);
        lastPicture(pager).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(start.isFinishing());
        controller.pause().stop().destroy(); // the finished start page goes without a crash

        // the next start skips them and shows the boot ad, whose countdown goes on to the main screen
        StartPageActivity later = TestBackend.launch(StartPageActivity.class, new Intent());
        AdvertisingPageActivity ad = TestBackend.launch(AdvertisingPageActivity.class, TestBackend.nextStarted(AdvertisingPageActivity.class));
        assertEquals(View.GONE, later.findViewById(R.id.start_pager_view).getVisibility());
        assertTrue(later.isFinishing());
        // The "2s 跳过" label shows that the countdown is running; the ad screen then starts main by
        // itself.
        TestBackend.waitUntil("countdown", () -> "2s 跳过".equals(TestBackend.text(ad, R.id.tv_jump_over)));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void laterStartLogsTheStoreInAgain() {
        welcomePages(TestBackend.launch(StartPageActivity.class, new Intent()));
        TestBackend.login();
        String oldToken = App.getInstance().getmLoginUser().token;
        // Consumes the intent the login screen started, so the next call to next reads the start
        // page's own.
        next(); // the login screen's own way on to main
        App.getInstance().setmLoginUser(null); // the app is started anew

        TestBackend.launch(StartPageActivity.class, new Intent());
        // The start page opens the ad page, not main or login.
        assertEquals(AdvertisingPageActivity.class.getName(), next().getComponent().getClassName());
        // its login answers on its own, beside the boot ad that opened the ad page
        TestBackend.settle();
        LoginUser user = App.getInstance().getmLoginUser();
        assertNotNull(user);
        assertEquals("1", user.id);
        // A token different from the first login's shows that a real login happened, not the old
        // user being reused.
        assertNotEquals(oldToken, user.token);
    }

    @Test
    public void aSecondPhoneOfTheSameModelIsAskedForTheSmsCode() {
        TestBackend.login();
        // the app newly installed on another phone of the same model and build
        App.getInstance().setmLoginUser(null);
        // Each file in shared_prefs is opened by its name without ".xml" and cleared, so
        // everything the app saved locally is gone.
        for (String file : new File(App.getInstance().getApplicationInfo().dataDir, "shared_prefs").list()) {
            // commit writes synchronously, so the cleared preferences are in place before the
            // login screen reads them.
            App.getInstance().getSharedPreferences(file.replace(".xml", ""), 0).edit().clear().commit();
        }
        LoginActivity login = TestBackend.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(TestBackend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The server treats this install as a new device and starts the code check.
        TestBackend.nextStarted(CheckCodeActivity.class);
    }

    /** The picture of the last welcome page: the one that takes clicks. */
    private static View lastPicture(ViewPager pager) {
        // The loop checks each laid-out page; only the last page's picture has a click listener,
        // so the first one found is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View picture = pager.getChildAt(i).findViewById(R.id.viewp);
            if (picture.hasOnClickListeners()) {
                return picture;
            }
        }
        return null;
    }
}
