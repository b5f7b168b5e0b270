/*
 * Exercises after-sale requests for order goods 601 against the test backend, with statics reset
 * and a login before each test. The helpers chain in order. chooseType opens the type chooser and
 * taps a row, and fillRefundOnly takes row 0 into the form, picks the first reason and types a
 * count. submitRefundOnly then taps "提交审核", and details opens the result page once its status text
 * is no longer empty. The tests check that the application is listed in the goods refund record
 * and in the shipped refunds list. They also check that an open application blocks another until
 * it is cancelled, and that a count above the bought amount is cut back.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.refund.Refund2Activity;
import com.ixvanex.elec.pandemimi.fragment.refund.fragment.RefundAfterSendFragment;
import com.ixvanex.elec.pandemimi.fragment.userinfo.GoodsRefundRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After-sale of one goods line of the seed's shipped order 501 (order_goods_id 601, 2 × ¥198). */
@RunWith(RobolectricTestRunner.class)
public class PostSaleTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /** Opens the type chooser and taps the row of the given type; returns the chooser. */
    private static SelectPostSaleTypeActivity chooseType(int row) {
        SelectPostSaleTypeActivity select = TestBackend.launch(SelectPostSaleTypeActivity.class,
                new Intent().putExtra("order_goods_id", "601"));
        RecyclerView types = select.findViewById(R.id.recycler);
        // Three type rows must be present before one is tapped by child index.
        TestBackend.waitUntil("after-sale types", () -> types.getChildCount() == 3);
        types.getChildAt(row).performClick();
        return select;
    }

    /** Fills the refund-only form with the first reason and the count. */
    private static PostSaleActivity fillRefundOnly(String count) {
        chooseType(0);
        PostSaleActivity post = TestBackend.launch(PostSaleActivity.class, TestBackend.nextStarted(PostSaleActivity.class));
        // The sum shows 198.00, one unit's price, once the form has loaded.
        TestBackend.waitUntil("reasons", () -> "198.00".equals(TestBackend.text(post, R.id.ed_refund_sun_of_money)));
        TestBackend.tap(post.findViewById(R.id.tv_refund_reason_des));
        // Confirming the reason picker without moving it takes its first reason, checked next as
        // 商品破损.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_district_confirm).performClick();
        assertEquals("商品破损", TestBackend.text(post, R.id.tv_refund_reason_des));
        ((EditText) post.findViewById(R.id.et_amount)).setText(count);
        return post;
    }

    /** Fills the refund-only form with the first reason and the count, and submits it. */
    private static PostSaleActivity submitRefundOnly(String count) {
        PostSaleActivity post = fillRefundOnly(count);
        // Taps the view whose text is 提交审核 on the page.
        TestBackend.tap(post.getWindow().getDecorView(), "提交审核");
        return post;
    }

    private static PostSaleDetailsActivity details() {
        PostSaleDetailsActivity details = TestBackend.launch(PostSaleDetailsActivity.class,
                TestBackend.nextStarted(PostSaleDetailsActivity.class));
        // The status text is empty until the details arrive, so any text means they have loaded.
        TestBackend.waitUntil("after-sale status", () -> !"".equals(TestBackend.text(details, R.id.tv_refund_status)));
        return details;
    }

    @Test
    public void refundOnlyIsSubmittedAndListedInTheGoodsRecord() {
        submitRefundOnly("1");
        PostSaleDetailsActivity details = details();
        // A pending refund shows 退款中 and offers the cancel button.
        assertEquals("退款中", TestBackend.text(details, R.id.tv_refund_status));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_post_sale_cancle_btn).getVisibility());

        GoodsRefundRecordActivity record = TestBackend.launch(GoodsRefundRecordActivity.class,
                new Intent().putExtra("order_goods_id", 601));
        RecyclerView rows = record.findViewById(R.id.recycler);
        // One application, for one item at ¥198.00, is expected in the record.
        TestBackend.waitUntil("refund record", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("申请1件", ((TextView) row.findViewById(R.id.tv_refund_num)).getText().toString());
        assertEquals("￥198.00", ((TextView) row.findViewById(R.id.tv_refund_amount)).getText().toString());
        assertEquals("退款中", ((TextView) row.findViewById(R.id.tv_refund_status)).getText().toString());
    }

    @Test
    public void openApplicationBlocksAnotherUntilItIsCancelled() {
        submitRefundOnly("1");
        PostSaleDetailsActivity details = details();

        // While the first application is open, choosing a type shows this alert instead of
        // starting the form.
        chooseType(0);
        assertEquals("该商品暂不能申请售后",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg)).getText().toString());

        details.findViewById(R.id.tv_post_sale_cancle_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        // The details page finishes itself once the cancel has succeeded.
        TestBackend.waitUntil("cancelled", details::isFinishing);
        assertEquals("取消退款成功", ShadowToast.getTextOfLatestToast());

        chooseType(0);
        // After the cancel, the same choice starts the form again.
        TestBackend.nextStarted(PostSaleActivity.class);
    }

    @Test
    public void applicationIsListedAmongShippedRefundsAndCancelledThere() {
        submitRefundOnly("1");
        // the refunds list shows the application once the backend has answered its submission
        TestBackend.nextStarted(PostSaleDetailsActivity.class);
        Refund2Activity refunds = TestBackend.launch(Refund2Activity.class, new Intent());
        // A one-element array lets the lambda below read a value set inside the loop, since a
        // lambda can only capture effectively final locals.
        RecyclerView[] rows = new RecyclerView[1];
        for (Fragment f : refunds.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefundAfterSendFragment) {
                rows[0] = f.getView().findViewById(R.id.recycler);
            }
        }
        // The single child must also hold a tv_refund_type view before it is read.
        TestBackend.waitUntil("refund row", () -> rows[0].getChildCount() == 1
                && rows[0].getChildAt(0).findViewById(R.id.tv_refund_type) != null);
        View row = rows[0].getChildAt(0);
        assertEquals("仅退款", ((TextView) row.findViewById(R.id.tv_refund_type)).getText().toString());
        assertEquals("申请1件", ((TextView) row.findViewById(R.id.my_order_total_type)).getText().toString());

        row.findViewById(R.id.tv_refund_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        // After the cancel the row stays, now 退款关闭, and its cancel button is hidden.
        TestBackend.waitUntil("cancelled", () -> rows[0].getChildCount() == 1 && "退款关闭".equals(
                ((TextView) rows[0].getChildAt(0).findViewById(R.id.my_order_shop_status_name)).getText().toString()));
        assertEquals(View.GONE, rows[0].getChildAt(0).findViewById(R.id.tv_refund_cancel).getVisibility());
    }

    @Test
    public void moreThanBoughtIsCutToTheBoughtCount() {
        // 3 exceeds the 2 bought: the page toasts, sets the count to 2 and the sum to 2 × 198.00 =
        // 396.00.
        PostSaleActivity post = fillRefundOnly("3");
        assertEquals("退款数量不能超过购买数", ShadowToast.getTextOfLatestToast());
        assertEquals("2", TestBackend.text(post, R.id.et_amount));
        assertEquals("396.00", TestBackend.text(post, R.id.ed_refund_sun_of_money));
        TestBackend.tap(post.getWindow().getDecorView(), "提交审核");
        // The cut-back form still submits and opens the details.
        details();
    }
}
