package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.support.app.App;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.WebsViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    private static MyMessageActivity messages() {
        MyMessageActivity page = TestBackend.launch(MyMessageActivity.class, new Intent());
        ListView list = page.findViewById(R.id.list_view_my_message);
        TestBackend.waitUntil("notice counts", () -> list.getAdapter().getCount() == 3);
        return page;
    }

    /** Opens the row's screen as a tap does, returning the Intent it starts. */
    private static Intent tap(android.app.Activity page, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    /** What the WebView of the detail page would do on a device: fetch its page. */
    private static String browse(android.app.Activity web, int webViewId) throws Exception {
        String url = shadowOf((WebView) web.findViewById(webViewId)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Taps the row of the message centre with this title. */
    private static Intent open(String title) {
        MyMessageActivity page = messages();
        ListView list = page.findViewById(R.id.list_view_my_message);
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.my_message_title)).getText().toString())) {
                return tap(page, list, i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void readingAnOrderNoticeDropsTheCount() throws Exception {
        Intent intent = open("订单提醒");
        assertEquals(3, App.getInstance().getCount());
        assertEquals(MyMessageNoticeActivity.class.getName(), intent.getComponent().getClassName());

        MyMessageNoticeActivity notices = TestBackend.launch(MyMessageNoticeActivity.class, intent);
        ListView noticeList = ((PullToRefreshListView) notices.findViewById(R.id.list_view_dicount)).getRefreshableView();
        TestBackend.waitUntil("order notices", () -> noticeList.getAdapter().getCount() == 2);
        Intent detail = tap(notices, noticeList, 1);
        assertEquals("订单已发货", detail.getStringExtra("title"));
        WebsViewActivity web = TestBackend.launch(WebsViewActivity.class, detail);
        assertTrue(browse(web, R.id.web_view).contains("您的订单已发货"));

        messages();
        assertEquals(2, App.getInstance().getCount());
    }

    @Test
    public void readingASystemNoticeDropsTheCount() throws Exception {
        SystemNoticeActivity notices = TestBackend.launch(SystemNoticeActivity.class, open("系统通知"));
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.list_view)).getRefreshableView();
        TestBackend.waitUntil("system notices", () -> list.getAdapter().getCount() == 2);
        Intent detail = tap(notices, list, 1);
        assertEquals("系统通知", detail.getStringExtra("title"));
        WebServiceActivity web = TestBackend.launch(WebServiceActivity.class, detail);
        assertTrue(browse(web, R.id.web_view_service).contains("欢迎使用本应用"));
        messages();
        assertEquals(2, App.getInstance().getCount());
    }

    @Test
    public void runningSeckillActivityOpensTheSeckill() {
        DiscountActActivity acts = TestBackend.launch(DiscountActActivity.class, open("优惠活动"));
        ListView list = ((PullToRefreshListView) acts.findViewById(R.id.list_view_dicount)).getRefreshableView();
        TestBackend.waitUntil("activity notices", () -> list.getAdapter().getCount() == 2);
        Intent next = tap(acts, list, 1);
        assertEquals(com.ixvanex.elec.pandemimi.fragment.seckill.SeckillAcitvity.class.getName(), next.getComponent().getClassName());
    }
}
