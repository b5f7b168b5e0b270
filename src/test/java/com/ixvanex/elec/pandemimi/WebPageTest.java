/*
 * Tests the web page screen reached from AboutOurActivity and from the home page. The title bar
 * takes the page's title, and the share sheet passes the page's title and address to WeChat, QQ,
 * Weibo and the clipboard. openAndShare installs WeChat, QQ and Weibo package entries signed as
 * the WeChat SDK expects, opens 公司简介 or 用户协议, and taps 分享 until the sheet shows. The results are
 * read from the intent sent to WeChat's entry activity, from the static Tencent.shared and
 * WbShareHandler.shared, and from the clipboard.
 */
package com.ixvanex.elec.pandemimi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import com.base.support.utils.Settings;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.AboutOurActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theTitleBarShowsThePagesTitle() {
        AboutOurActivity about = TestBackend.launch(AboutOurActivity.class, new Intent());
        // The click handler is called directly with a null view, and the intent it starts is then
        // launched by hand.
        about.onCompanyDetail(null);
        WebsViewActivity web = TestBackend.launch(WebsViewActivity.class, shadowOf(about).getNextStartedActivity());
        // The title only arrives once the page has loaded, so the test waits for it rather than
        // reading it at once.
        TestBackend.waitUntil("page title", () -> "关于我们".equals(TestBackend.text(web, R.id.title_type)));
    }

    @Test
    public void theCompanyPageSharesItsTitleAndAddressEachWay() throws Exception {
        WebsViewActivity web = openAndShare(true);
        // Held across the loop: after each new share tap, the options are looked up again in this
        // same window.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String wx : new String[]{"微信好友", "微信朋友圈"}) {
            TestBackend.tap(sheet, wx);
            // Skips any other activities the app starts and waits for WeChat's entry activity,
            // whose extras carry the shared page's title and URL.
            Intent sent = TestBackend.nextStarted("com.tencent.mm.plugin.base.stub.WXEntryActivity");
            assertEquals("关于我们", sent.getStringExtra("_wxobject_title"));
            assertEquals(Settings.SERVICE_ABOUT_US, sent.getStringExtra("_wxwebpageobject_webpageUrl"));
            // The sheet is opened again before the next channel is tapped.
            TestBackend.tap(web.findViewById(R.id.share));
        }
        TestBackend.tap(sheet, "QQ好友");
        assertEquals("关于我们", Tencent.shared.getString("title"));
        assertEquals(Settings.SERVICE_ABOUT_US, Tencent.shared.getString("targetUrl"));
        TestBackend.tap(web.findViewById(R.id.share));
        TestBackend.tap(sheet, "微博");
        // Cleared first, so the wait below sees the share made by the newly launched
        // WBShareActivity and not one left over from earlier.
        WbShareHandler.shared = null;
        // The app starts WBShareActivity for Weibo, but Robolectric only records it, so it is
        // launched here.
        TestBackend.launch(WBShareActivity.class, TestBackend.nextStarted(WBShareActivity.class));
        TestBackend.waitUntil("weibo share", () -> WbShareHandler.shared != null);
        assertEquals("关于我们", WbShareHandler.shared.textObject.title);
        assertEquals(Settings.SERVICE_ABOUT_US, WbShareHandler.shared.textObject.actionUrl);
        TestBackend.tap(web.findViewById(R.id.share));
        TestBackend.tap(sheet, "复制链接");
        // 复制链接 puts the page address on the clipboard.
        assertEquals(Settings.SERVICE_ABOUT_US, ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void theUserAgreementSharesItsOwnTitleAndAddress() throws Exception {
        openAndShare(false);
        TestBackend.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ好友");
        assertEquals("服务协议", Tencent.shared.getString("title"));
        assertEquals(Settings.SERVICE_PROXY, Tencent.shared.getString("targetUrl"));
    }

    /** With WeChat (signed as its SDK checks), QQ and Weibo installed: 公司简介 or 用户协议 from 关于我们, its 分享 tapped once the page has come. */
    private static WebsViewActivity openAndShare(boolean company) throws Exception {
        // The signature that WeChat's SDK compares against is read by reflection, so the installed
        // entries pass its check.
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.signatures = new Signature[]{new Signature((String) signature.get(null))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        AboutOurActivity about = TestBackend.launch(AboutOurActivity.class, new Intent());
        if (company) {
            about.onCompanyDetail(null);
        } else {
            about.onUserProxy(null);
        }
        WebsViewActivity web = TestBackend.launch(WebsViewActivity.class, shadowOf(about).getNextStartedActivity());
        // A tap before the page data has come shows no sheet, so the tap is repeated inside the
        // wait until a dialog is showing.
        TestBackend.waitUntil("share data", () -> {
            TestBackend.tap(web.findViewById(R.id.share));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return web;
    }

    @Test
    public void aHomeIconOpensItsPageForTheStore() {
        TestBackend.login();
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        // An empty price means the home data hasn't arrived yet, and the icons are only tapped
        // after it has.
        TestBackend.waitUntil("home data", () -> !"".equals(TestBackend.text(main, R.id.tv_first_goods_sale_price)));
        TestBackend.tap(main.findViewById(R.id.quality4_image)); // 母婴知识
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries the logged-in user's id, 1, as its userId parameter.
        assertEquals("1", Uri.parse(page.getStringExtra("url")).getQueryParameter("userId"));
    }
}
