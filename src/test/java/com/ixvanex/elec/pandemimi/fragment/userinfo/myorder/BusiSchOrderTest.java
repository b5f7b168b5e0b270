/*
 * Runs the course-orders tab of the orders screen against the test backend. setUp logs in and
 * orders course 1 through the subject intro and confirm pages. It stops when the payment page is
 * started, so the order stays unpaid. The test then finds that order's row, opens its detail and
 * cancels it. row finds the tab's fragment and its list again on each call, so it is asked afresh
 * inside each wait and after the cancel rather than kept from the first lookup.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.profession.ICPSubjectIntroActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.ICPSureOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 商学院订单 tab of my orders: an unpaid course order, its detail, and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class BusiSchOrderTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
        // the user orders the subject and leaves the payment unpaid
        ICPSubjectIntroActivity intro = TestBackend.launch(ICPSubjectIntroActivity.class,
                new Intent().putExtra("course_id", 1).putExtra("module_type", 2).putExtra("course_type", "0"));
        // The price view's text starts with "购买:" once the subject has loaded, and only then is it
        // clicked to order.
        TestBackend.waitUntil("subject", () -> TestBackend.text(intro, R.id.subject_price).startsWith("购买:"));
        intro.findViewById(R.id.subject_price).performClick();
        ICPSureOrderActivity sure = TestBackend.launch(ICPSureOrderActivity.class, TestBackend.nextStarted(ICPSureOrderActivity.class));
        // The commit button's tag is set when the confirm page is ready, and the click waits for
        // it.
        TestBackend.waitUntil("confirm", () -> sure.findViewById(R.id.commit_order).getTag() != null);
        sure.findViewById(R.id.commit_order).performClick();
        // Taking the started payment Intent confirms the order was placed; nothing pays it.
        TestBackend.nextStarted(com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity.class);
    }

    @Test
    public void anUnpaidCourseOrderIsListedShownAndCancelled() {
        // Position 6 selects the course orders' page in the orders screen's pager.
        MyOrderActivity orders = TestBackend.launch(MyOrderActivity.class, new Intent().putExtra("viewPagerTypePosition", 6));
        // row returns null while the fragment, its view or a status row is missing, so both a row
        // and its unpaid status are needed.
        TestBackend.waitUntil("course orders", () -> row(orders) != null
                && "待付款".equals(text(row(orders), R.id.my_order_shop_status_name)));
        View row = row(orders);
        assertEquals("母婴门店经营十讲", text(row, R.id.my_order_product_title));
        assertEquals("取消订单", text(row, R.id.my_order_button_two));

        row.findViewById(R.id.subject_rela).performClick();
        // The detail page is only started by the click; the test launches it from the started
        // Intent.
        SubjectOrderDetailActivity detail = TestBackend.launch(SubjectOrderDetailActivity.class,
                TestBackend.nextStarted(SubjectOrderDetailActivity.class));
        TestBackend.waitUntil("order detail", () -> "¥99.00".equals(TestBackend.text(detail, R.id.order_money_value)));
        assertEquals("待付款", TestBackend.text(detail, R.id.order_status));

        // The same row's second button, labelled 取消订单 above, starts the cancel; the dialog's right
        // button confirms it.
        row.findViewById(R.id.my_order_button_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        // The toast and the row's new status must both hold in the same check.
        TestBackend.waitUntil("cancelled", () -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast())
                && "已取消".equals(text(row(orders), R.id.my_order_shop_status_name)));
        assertEquals(View.GONE, row(orders).findViewById(R.id.my_order_product_layout).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first row of the course orders' list (past the pull header), once shown. */
    private static View row(MyOrderActivity orders) {
        View tab = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The last BusiSchOrderFragment in the manager's list gives the view; tab stays null
            // while that fragment has no view.
            tab = f instanceof BusiSchOrderFragment ? f.getView() : tab;
        }
        if (tab == null) {
            return null;
        }
        ListView rows = ((PullToRefreshListView) tab.findViewById(R.id.my_order_listview)).getRefreshableView();
        // Children without a status view, such as the pull header, are skipped, so the first child
        // that has one is the first order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.my_order_shop_status_name) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
