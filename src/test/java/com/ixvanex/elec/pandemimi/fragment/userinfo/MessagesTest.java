/*
 * Tests the message centre, its three notice lists and push notifications, each after a fresh
 * backend start and login. messages() opens the centre and waits for its three rows. open() taps
 * the row with a given title, and tap() returns the Intent that the tap started. browse() fetches
 * the URL a detail page's WebView was last told to load, as a device would. show() and push() pass
 * a push body through PushAgent to MyPushIntentService and read the notification it posts. Both
 * messages() and tearDown call settle, so that count answers from an earlier screen cannot land in
 * a later one.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import com.ixvanex.elec.pandemimi.dictory.StartPageActivity;
import com.ixvanex.elec.pandemimi.fragment.seckill.SeckillAcitvity;
import com.umeng.message.PushAgent;
import com.umeng.message.service.MyPushIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    /** The activity notices ask for the counts beside their list; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static MyMessageActivity messages() {
        TestBackend.settle(); // the screen read before asks for the counts too, and may answer late
        MyMessageActivity page = TestBackend.launch(MyMessageActivity.class, new Intent());
        ListView list = page.findViewById(R.id.list_view_my_message);
        // The three rows are the notice kinds whose titles open() looks for: 订单提醒, 系统通知 and 优惠活动.
        TestBackend.waitUntil("notice counts", () -> list.getAdapter().getCount() == 3);
        return page;
    }

    /** Opens the row's screen as a tap does, returning the Intent it starts. */
    private static Intent tap(android.app.Activity page, ListView list, int position) {
        // getView builds a fresh row for the position instead of using an on-screen child, so a
        // row works whether or not it is laid out. The position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // getNextStartedActivity returns the Intent the tap started and removes it from the
        // shadow's queue, or returns null if nothing was started.
        return shadowOf(page).getNextStartedActivity();
    }

    /** What the WebView of the detail page would do on a device: fetch its page. */
    private static String browse(android.app.Activity web, int webViewId) throws Exception {
        String url = shadowOf((WebView) web.findViewById(webViewId)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // page body as one token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Taps the row of the message centre with this title. */
    private static Intent open(String title) {
        MyMessageActivity page = messages();
        ListView list = page.findViewById(R.id.list_view_my_message);
        // Only the centre's three rows are searched. A title that matches none of them fails the
        // test with an AssertionError carrying that title.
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
        // The app-wide unread count is 3 before any notice is read. After one order notice is
        // opened and the centre reloads, it must be 2.
        assertEquals(3, App.getInstance().getCount());
        assertEquals(MyMessageNoticeActivity.class.getName(), intent.getComponent().getClassName());

        MyMessageNoticeActivity notices = TestBackend.launch(MyMessageNoticeActivity.class, intent);
        ListView noticeList = ((PullToRefreshListView) notices.findViewById(R.id.list_view_dicount)).getRefreshableView();
        TestBackend.waitUntil("order notices", () -> noticeList.getAdapter().getCount() == 2);
        Intent detail = tap(notices, noticeList, 1);
        assertEquals("订单已发货", detail.getStringExtra("title"));
        WebsViewActivity web = TestBackend.launch(WebsViewActivity.class, detail);
        assertTrue(browse(web, R.id.web_view).contains("您的订单已发货"));

        // Reopening the centre fetches the counts again, so the count read next reflects the
        // notice just opened.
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

    /** Delivers a push through the push agent to the app's push service; the notification it shows. */
    private static Notification show(int id, String body) {
        App app = App.getInstance();
        PushAgent.getInstance(app).deliver(body);
        // The agent's deliver starts a service, and its Intent is taken from the app shadow.
        // Building MyPushIntentService with that Intent and calling startCommand(0, id) runs it as
        // the system would. The test then expects the notification under that same id.
        Robolectric.buildService(MyPushIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, id);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after startCommand returns, so the manager's shadow is
        // polled until it holds one under this id.
        TestBackend.waitUntil("notification", () -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    /** Delivers a push and taps its notification; its title. */
    private static String push(int id, String body) throws Exception {
        Notification notification = show(id, body);
        // Sending contentIntent fires the PendingIntent just as tapping the notification would.
        // The title comes from EXTRA_TITLE in the notification's extras.
        notification.contentIntent.send();
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * The order push has no extra, and its tap opens the message centre.
     */
    private static final String ORDER_PUSH = "{\"msg_id\":\"1\",\"body\":{\"title\":\"订单已发货\",\"text\":\"您的订单已发货\",\"custom\":\"1\"}}";
    /**
     * The seckill push carries, in extra.msg, a JSON object encoded as a string with type 1 and
     * kill_id 1. Its tap opens SeckillAcitvity.
     */
    private static final String SECKILL_PUSH = "{\"msg_id\":\"2\",\"body\":{\"title\":\"秒杀开始\",\"custom\":\"2\"},"
            + "\"extra\":{\"msg\":\"{\\\"type\\\":1,\\\"kill_id\\\":1}\"}}";

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensItsScreen() throws Exception {
        // the login has sent the push agent's device token
        TestBackend.waitUntil("device token", () -> PushAgent.getInstance(App.getInstance()).getRegistrationId()
                .equals(Store.str(server.store.find("accounts", "id", "1"), "uuid")));
        // These bodies are the same as ORDER_PUSH and SECKILL_PUSH, written out in full.
        assertEquals("订单已发货", push(1, "{\"msg_id\":\"1\",\"body\":{\"title\":\"订单已发货\",\"text\":\"您的订单已发货\",\"custom\":\"1\"}}"));
        TestBackend.nextStarted(MyMessageActivity.class);
        assertEquals("秒杀开始", push(2, "{\"msg_id\":\"2\",\"body\":{\"title\":\"秒杀开始\",\"custom\":\"2\"},"
                + "\"extra\":{\"msg\":\"{\\\"type\\\":1,\\\"kill_id\\\":1}\"}}"));
        TestBackend.nextStarted(SeckillAcitvity.class);
    }

    @Test
    public void twoPushesShownBeforeATapEachOpenTheirOwnScreen() throws Exception {
        // Both notifications are posted before either is tapped, and they are then tapped in
        // reverse order. Each tap must therefore open its own push's screen, not the screen of the
        // push posted after it.
        Notification order = show(1, ORDER_PUSH);
        Notification seckill = show(2, SECKILL_PUSH);
        seckill.contentIntent.send();
        TestBackend.nextStarted(SeckillAcitvity.class);
        order.contentIntent.send();
        TestBackend.nextStarted(MyMessageActivity.class);
    }

    @Test
    public void aSeckillPushTappedWhileTheAppIsClosedOpensTheApp() throws Exception {
        App app = App.getInstance();
        // An empty process list makes the app look as if it is not running. The seckill tap must
        // then go through StartPageActivity, passing the push's msg in the "result" extra, which
        // holds kill_id.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        push(2, SECKILL_PUSH);
        assertTrue(TestBackend.nextStarted(StartPageActivity.class).getStringExtra("result").contains("kill_id"));
    }
}
