/*
 * Walks through the app's start-up under Robolectric against a local test backend, printing each
 * step. It goes through the welcome pager, the main screen, and login through the dialog the cart
 * tab shows, then prints every visible text on the home screen. Each screen is built from the
 * Intent the previous one started, and TestBackend.waitUntil polls each asynchronous step. The
 * main controller is kept until the end, so the same activity is used before and after login.
 */
package com.ixvanex.elec.pandemimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.dictory.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Starts the app under Robolectric with the backend stand-in, as a store owner would: the launcher's
 * welcome pages, the main screen, logging in with the seed account from the cart tab, then prints
 * what the home screen shows. Not a test (its name doesn't end in Test); run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        System.out.println("backend stand-in on port " + server.port());

        StartPageActivity start = TestBackend.launch(StartPageActivity.class, new Intent());
        ViewPager pager = start.findViewById(R.id.start_pager_view);
        // Waits for the pager to become visible before reading its adapter count.
        TestBackend.waitUntil("welcome pages", () -> pager.getVisibility() == View.VISIBLE);
        System.out.println("welcome pages: " + pager.getAdapter().getCount());
        // Jumps to the last page, for example index 2 when there are 3. The wait below then looks
        // for a page whose picture has a click listener.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        TestBackend.waitUntil("last welcome page", () -> lastPicture(pager) != null);
        // Clicking it starts the next activity, which next() then collects.
        lastPicture(pager).performClick();

        // Builds the main screen from the Intent the welcome screen started, so any extras it
        // carries reach MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        System.out.println("main screen; cart tab asks to log in");
        main.get().findViewById(R.id.order_layout).performClick();
        // Clicks the dialog's left button, which starts the login screen collected by the
        // following next().
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_left_btn).performClick(); // 已有帐号
        LoginActivity login = TestBackend.launch(LoginActivity.class, next());
        ((EditText) login.findViewById(R.id.panda_login_top_phone_text)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.panda_login_top_password_text)).setText(TestBackend.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Login counts as done once the login activity finishes itself.
        TestBackend.waitUntil("login", login::isFinishing);
        // Reads the name of the user stored in App after login. A null login user here would
        // throw.
        System.out.println("logged in as " + App.getInstance().getmLoginUser().userName);

        // Switches to the home tab before waiting for its content.
        main.get().findViewById(R.id.main_layout).performClick();
        settle();
        System.out.println("---- home screen ----");
        texts(main.get().getWindow().getDecorView());
        System.out.println("---------------------");
        // Tears down the main activity and stops the server, so neither outlives the run.
        main.pause().stop().destroy();
        server.stop();
    }

    /**
     * Polls until the application records a started activity and returns that Intent.
     * getNextStartedActivity takes it off the queue, so each Intent is returned once. The
     * one-element array lets the lambda store the result, since a lambda cannot assign a local
     * variable.
     */
    private static Intent next() {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil("next screen",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the home screen's requests and images come in. */
    private static void settle() {
        // A fixed 3-second wait, written as a waitUntil condition that becomes true once the
        // deadline has passed.
        long end = System.currentTimeMillis() + 3000;
        TestBackend.waitUntil("home screen", () -> System.currentTimeMillis() > end);
    }

    private static View lastPicture(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Returns the first child page whose viewp view has a click listener, or null if none
            // has. Every child page must contain a viewp view.
            View picture = pager.getChildAt(i).findViewById(R.id.viewp);
            if (picture.hasOnClickListeners()) {
                return picture;
            }
        }
        return null;
    }

    private static void texts(View view) {
        // A hidden view is skipped together with its children. Visible TextViews with text are
        // printed depth-first, in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
