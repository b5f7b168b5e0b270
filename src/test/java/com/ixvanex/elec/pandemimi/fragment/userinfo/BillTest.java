/*
 * Checks that the bill list groups bills by month and that tapping a month's header opens that
 * month's counts. Before login, a copy of the seeded bill is turned into a second bill dated June,
 * so the list holds two months with one bill each. Tapping the June header must start the counts
 * screen titled 6月账单. That screen's group value must read the June payment without its minus sign.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** Bills: the list grouped by month, and a month's counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BillTest {

    @Test
    public void aMonthHeaderOpensThatMonthsCounts() throws Exception {
        BackendServer server = TestBackend.start();
        // a June payment beside the seed's May recharge
        JsonObject june = server.store.find("asset_bills", "payment_id", "1").deepCopy();
        june.addProperty("payment_id", "2");
        june.addProperty("type", "1");
        june.addProperty("pay_type", "balance");
        june.addProperty("money", "-300.00");
        june.addProperty("time", "2019-06-02 10:00:00");
        server.store.arr("asset_bills").add(june);
        TestBackend.login();

        BillActivity bills = TestBackend.launch(BillActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) bills.findViewById(R.id.scroll_view_bill)).getRefreshableView();
        // the refresh header, then 6月, its bill, 5月, its bill
        TestBackend.waitUntil("bills", () -> list.getChildCount() == 5);
        // Position 1 is the 6月 header: position 0 is the pull-to-refresh header, and the newer
        // month is listed first.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AsstesBillCountActivity counts = TestBackend.launch(AsstesBillCountActivity.class,
                TestBackend.nextStarted(AsstesBillCountActivity.class));
        assertEquals("6月账单", TestBackend.text(counts, R.id.cate_title));
        // The payment was stored as "-300.00", and the counts show it as "300.00".
        TestBackend.waitUntil("June's counts", () -> "300.00".equals(TestBackend.text(counts, R.id.group_value)));
    }
}
