/*
 * Robolectric tests of screen lifecycle behavior, run through FullDataComitSucActivity with
 * TestBackend started before each test. One test counts analytics resume and pause reports through
 * a shadow. The other checks that clipboard text copied earlier is unchanged after screens are
 * opened and paused.
 */
package com.base.support.app;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.order.FullDataComitSucActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Counts the visits that the screens report to the analytics SDK. */
    @Implements(MobclickAgent.class)
    public static class CountingMobclickAgent {
        /**
         * These counters are static and outlive a test, so each test using the shadow resets them
         * first.
         */
        static int resumed;
        static int paused;

        @Implementation
        protected static void onResume(Context context) {
            resumed++;
        }

        @Implementation
        protected static void onPause(Context context) {
            paused++;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    @Config(shadows = CountingMobclickAgent.class)
    public void aVisitWithAnEmptyClipboardIsCountedOnResumeAsOnPause() {
        CountingMobclickAgent.resumed = CountingMobclickAgent.paused = 0;
        // setup() runs create, start and resume, and pause() adds the pause. One visit should
        // therefore give exactly one report of each kind.
        Robolectric.buildActivity(FullDataComitSucActivity.class).setup().pause();
        assertEquals(1, CountingMobclickAgent.resumed);
        assertEquals(1, CountingMobclickAgent.paused);
    }

    @Test
    public void textCopiedElsewhereStaysOnTheClipboardAcrossScreens() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Places text on the clipboard as if it had been copied in another app, before any screen
        // opens.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "上海市浦东新区世纪大道100号"));
        Robolectric.buildActivity(FullDataComitSucActivity.class).setup().pause();
        // A second screen opens after the first has paused; the text must still read the same
        // afterwards.
        Robolectric.buildActivity(FullDataComitSucActivity.class).setup();
        assertEquals("上海市浦东新区世纪大道100号", clipboard.getText().toString());
    }
}
