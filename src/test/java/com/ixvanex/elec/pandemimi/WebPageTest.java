package com.ixvanex.elec.pandemimi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.AboutOurActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theTitleBarShowsThePagesTitle() {
        AboutOurActivity about = TestBackend.launch(AboutOurActivity.class, new Intent());
        about.onCompanyDetail(null);
        WebsViewActivity web = TestBackend.launch(WebsViewActivity.class, shadowOf(about).getNextStartedActivity());
        TestBackend.waitUntil("page title", () -> "关于我们".equals(TestBackend.text(web, R.id.title_type)));
    }

    @Test
    public void aHomeIconOpensItsPageForTheStore() {
        TestBackend.login();
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        TestBackend.waitUntil("home data", () -> !"".equals(TestBackend.text(main, R.id.tv_first_goods_sale_price)));
        TestBackend.tap(main.findViewById(R.id.quality4_image)); // 母婴知识
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", Uri.parse(page.getStringExtra("url")).getQueryParameter("userId"));
    }
}
