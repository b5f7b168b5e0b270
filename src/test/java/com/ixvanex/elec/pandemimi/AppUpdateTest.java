/*
 * Checks that when the test backend advertises a newer Android version, the home screen offers it
 * in a dialog. Pressing the dialog's right button downloads the APK into the cache directory, and
 * pressing the same button again starts an install intent for that file. The server's seed data is
 * edited before launch. The dialog is found through Robolectric's latest-dialog shadow, and the
 * install intent through the application shadow.
 */
package com.ixvanex.elec.pandemimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.base.support.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Kept from setUp so the test can change the server's data before the app asks for it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** The home page loads beside the update check; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString();
    }

    @Test
    public void aNewerVersionDownloadsWithNoMarketAndInstalls() {
        // Edited before launch so that the app's first version check already sees 3.6.
        server.store.data.getAsJsonObject("service").addProperty("android_version", "3.6");
        TestBackend.launch(MainActivity.class, new Intent());
        // Another dialog may come first, or this one may not yet have its message view, so each
        // part is checked before message() casts and reads it.
        TestBackend.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg) != null
                && "新版本:3.6".equals(message(ShadowDialog.getLatestDialog())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_right_btn).performClick(); // 下载
        // Waits on the same dialog object, whose message becomes 下载完成 when the download ends; only
        // then is the file checked.
        TestBackend.waitUntil("download", () -> "下载完成".equals(message(dialog)));
        assertTrue(new File(Settings.CACHEDIR, "shopapp_3.6.apk").isFile());

        // No new dialog is looked up: the same right button now installs the downloaded file.
        dialog.findViewById(R.id.alert_right_btn).performClick(); // 安装
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/shopapp_3.6.apk"));
    }
}
