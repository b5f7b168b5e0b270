/*
 * Exercises the whole-order refund of order 501: applying through the form, the 未发货 fragment's row
 * in the refund list, the refund's detail, cancelling it, and filtering by status. The apply
 * helper fills the reason and submits. The rows helper finds the RefundBeforeSendFragment's
 * recycler, and beforeSendRow waits until that recycler shows one real refund row. The backend
 * refuses a refund for order 501 in its seeded status, so the success test first sets the status
 * to 2.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.refund.fragment.RefundBeforeSendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Whole-order refund of an order not yet shipped, and its list, detail and cancel. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /**
     * Opens the form for order 501, types the reason and submits. It returns without waiting, so
     * each caller waits for the toast or the next screen itself.
     */
    private static ApplyRefundTabActivity apply(String reason) {
        ApplyRefundTabActivity apply = TestBackend.launch(ApplyRefundTabActivity.class,
                new Intent().putExtra("order_id", "501"));
        ((EditText) apply.findViewById(R.id.feed_content_editor)).setText(reason);
        apply.findViewById(R.id.commit_comment).performClick();
        return apply;
    }

    /**
     * Looks through the attached fragments for the not-yet-shipped one and returns null when none
     * is attached.
     */
    private static RecyclerView rows(Refund2Activity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefundBeforeSendFragment) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        return null;
    }

    private static View beforeSendRow(Refund2Activity list) {
        RecyclerView rows = rows(list);
        // The status-name check tells a refund row apart from an empty-state row, which also
        // counts as a single child.
        TestBackend.waitUntil("refund row", () -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.my_order_shop_status_name) != null);
        return rows.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void refundOfAnUnshippedOrderIsListedShownAndCancelled() {
        server.store.find("orders", "order_id", "501").addProperty("status", 2);
        apply("不想要了");
        // A successful submit moves on to Refund2Activity, and the toast is checked after that
        // start.
        TestBackend.nextStarted(Refund2Activity.class);
        assertEquals("退款申请提交成功", ShadowToast.getTextOfLatestToast());

        Refund2Activity list = TestBackend.launch(Refund2Activity.class, new Intent());
        View row = beforeSendRow(list);
        assertEquals("退款中", text(row, R.id.my_order_shop_status_name));
        // The order's refund amount, formatted with ￥ and two decimals.
        assertEquals("￥396.00", text(row, R.id.my_order_total_price));
        // While the refund is pending, tv_order_detail reads 撤销申请; it is the cancel button used
        // below.
        assertEquals("撤销申请", text(row, R.id.tv_order_detail));

        ((RecyclerView) row.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The row's inner recycler holds the goods. Tapping its first item starts the refund
        // detail.
        RefundDetailActivity detail = TestBackend.launch(RefundDetailActivity.class,
                TestBackend.nextStarted(RefundDetailActivity.class));
        TestBackend.waitUntil("refund detail", () -> "退款中".equals(TestBackend.text(detail, R.id.refund_status_title)));
        assertEquals("母婴自营旗舰店", TestBackend.text(detail, R.id.refund_shop_name));

        row.findViewById(R.id.tv_order_detail).performClick();
        // The confirmation dialog's right button confirms the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        // The row is looked up again on each check because the list reloads after the cancel.
        TestBackend.waitUntil("cancelled", () -> "退款关闭".equals(text(beforeSendRow(list), R.id.my_order_shop_status_name)));
        // A closed refund shows no buttons.
        assertEquals(View.GONE, beforeSendRow(list).findViewById(R.id.rl_button).getVisibility());

        // the status filter of the 未发货 tab: 退款申请中 leaves out the cancelled one
        ((TabLayout) list.findViewById(R.id.tab_bar)).getTabAt(1).select();
        // Taps the view showing 筛选, which opens the status popup.
        TestBackend.tap(list.getWindow().getDecorView(), "筛选");
        RecyclerView statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler);
        // Waits for all five statuses; the one at index 2 is chosen.
        TestBackend.waitUntil("statuses", () -> statuses.getChildCount() == 5);
        statuses.getChildAt(2).performClick();
        // After filtering, the only child is the empty-state view (no_data_titles), because the
        // one refund is now closed.
        TestBackend.waitUntil("filtered", () -> rows(list).getChildCount() == 1
                && rows(list).getChildAt(0).findViewById(R.id.no_data_titles) != null);
    }

    @Test
    public void emptyReasonIsRefusedByTheForm() {
        apply("");
        // The form refuses the empty reason at once, so no server answer is awaited.
        assertEquals("请输入退款理由", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shippedOrderIsRefusedByTheServer() {
        apply("不想要了");
        // Without the status edit, the seeded order 501 is refused by the backend, whose toast
        // arrives asynchronously.
        TestBackend.waitUntil("server's answer", () -> "该订单不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
