/*
 * Binds the refund detail screen's views onto fields of a RefundDetailActivity: the status header,
 * the shop, the refund and order lists, and the title, value and layout rows for each payment
 * method. It also wires the back view to the target's no-argument onViewClicked(). Every field
 * lookup goes through Butter Knife's required-view helpers, so the layout set on the activity must
 * contain all of these ids with matching view types, or construction fails. unbind() reverses this
 * by nulling each field and detaching the single click listener, and it may run only once.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

public class RefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept for unbind() and nulled when it finishes, which is what makes a repeated unbind()
     * throw.
     */
    private RefundDetailActivity target;

    /**
     * The back view is stored only so its listener can be detached in unbind(). It is not assigned
     * to any target field, so the activity never holds it.
     */
    private View view2131296445;

    @UiThread
    public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
        // The decor view is the search root, so ids anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType locates the id under source and casts it to the given class.
        // The string only names the field in the error raised when the id is absent or the type
        // differs.
        target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
        target.refundStatusTitle = Utils.findRequiredViewAsType(source, R.id.refund_status_title, "field 'refundStatusTitle'", TextView.class);
        target.refundStatusTime = Utils.findRequiredViewAsType(source, R.id.refund_status_time, "field 'refundStatusTime'", TextView.class);
        target.refundStatusValue = Utils.findRequiredViewAsType(source, R.id.refund_status_value, "field 'refundStatusValue'", TextView.class);
        // The declared class here is RelativeLayout, so the layout must put this id on a
        // RelativeLayout or a subclass for the cast to pass.
        target.refundStatusImage = Utils.findRequiredViewAsType(source, R.id.refund_status_image, "field 'refundStatusImage'", RelativeLayout.class);
        target.refundShopName = Utils.findRequiredViewAsType(source, R.id.refund_shop_name, "field 'refundShopName'", TextView.class);
        target.companyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'companyLogo'", ImageView.class);
        // Binding by NOMoveListView means the layout must use that type or a subclass for this id.
        target.refundCaseLayout = Utils.findRequiredViewAsType(source, R.id.refund_case_layout, "field 'refundCaseLayout'", NOMoveListView.class);
        target.buttomRefundLayout = Utils.findRequiredViewAsType(source, R.id.buttom_refund_layout, "field 'buttomRefundLayout'", LinearLayout.class);
        target.buttomRefund = Utils.findRequiredViewAsType(source, R.id.buttom_refund, "field 'buttomRefund'", LinearLayout.class);
        // The payment rows below follow one pattern of title, value and container. The container
        // classes vary between LinearLayout and RelativeLayout, and each must match the layout for
        // its cast to pass.
        target.yuezhifuLayout = Utils.findRequiredViewAsType(source, R.id.yuezhifu_layout, "field 'yuezhifuLayout'", LinearLayout.class);
        target.yuezhifuTitle = Utils.findRequiredViewAsType(source, R.id.yuezhifu_title, "field 'yuezhifuTitle'", TextView.class);
        target.yuezhifuValue = Utils.findRequiredViewAsType(source, R.id.yuezhifu_value, "field 'yuezhifuValue'", TextView.class);
        target.zhifubaoTitle = Utils.findRequiredViewAsType(source, R.id.zhifubao_title, "field 'zhifubaoTitle'", TextView.class);
        target.zhifubaoValue = Utils.findRequiredViewAsType(source, R.id.zhifubao_value, "field 'zhifubaoValue'", TextView.class);
        target.zhifubaoLayout = Utils.findRequiredViewAsType(source, R.id.zhifubao_layout, "field 'zhifubaoLayout'", RelativeLayout.class);
        target.weixinTitle = Utils.findRequiredViewAsType(source, R.id.weixin_title, "field 'weixinTitle'", TextView.class);
        target.weixinValue = Utils.findRequiredViewAsType(source, R.id.weixin_value, "field 'weixinValue'", TextView.class);
        target.weixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixinLayout'", RelativeLayout.class);
        target.unionPayTitle = Utils.findRequiredViewAsType(source, R.id.union_pay_title, "field 'unionPayTitle'", TextView.class);
        target.unionPayValue = Utils.findRequiredViewAsType(source, R.id.union_pay_value, "field 'unionPayValue'", TextView.class);
        target.unionPayLayout = Utils.findRequiredViewAsType(source, R.id.union_pay_layout, "field 'unionPayLayout'", RelativeLayout.class);
        target.advancePayTitle = Utils.findRequiredViewAsType(source, R.id.advance_pay_title, "field 'advancePayTitle'", TextView.class);
        target.advancePayValue = Utils.findRequiredViewAsType(source, R.id.advance_pay_value, "field 'advancePayValue'", TextView.class);
        target.advancePayLayout = Utils.findRequiredViewAsType(source, R.id.advance_pay_layout, "field 'advancePayLayout'", RelativeLayout.class);
        target.couponPayTitle = Utils.findRequiredViewAsType(source, R.id.coupon_pay_title, "field 'couponPayTitle'", TextView.class);
        target.couponPayValue = Utils.findRequiredViewAsType(source, R.id.coupon_pay_value, "field 'couponPayValue'", TextView.class);
        // Unlike the other payment containers except the voucher one, this container is a
        // LinearLayout. Changing the layout element's type requires changing this class argument
        // too.
        target.couponPayLayout = Utils.findRequiredViewAsType(source, R.id.coupon_pay_layout, "field 'couponPayLayout'", LinearLayout.class);
        target.goodsValue = Utils.findRequiredViewAsType(source, R.id.goods_value, "field 'goodsValue'", TextView.class);
        target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
        target.shifu = Utils.findRequiredViewAsType(source, R.id.shifu, "field 'shifu'", TextView.class);
        // The voucher row binds only a value and a layout, with no title field.
        target.voucherPayValue = Utils.findRequiredViewAsType(source, R.id.voucher_pay_value, "field 'voucherPayValue'", TextView.class);
        target.voucherPayLayout = Utils.findRequiredViewAsType(source, R.id.voucher_pay_layout, "field 'voucherPayLayout'", LinearLayout.class);
        target.payDetailLay = Utils.findRequiredViewAsType(source, R.id.pay_detail_lay, "field 'payDetailLay'", LinearLayout.class);
        // These two rows pair a title with a RelativeLayout container and have no separate value
        // field.
        target.balancePaidPayReleTitle = Utils.findRequiredViewAsType(source, R.id.balance_paid_pay_rele_title, "field 'balancePaidPayReleTitle'", TextView.class);
        target.balancePaidPayRela = Utils.findRequiredViewAsType(source, R.id.balance_paid_pay_rela, "field 'balancePaidPayRela'", RelativeLayout.class);
        target.otherPaidPayRelaTitle = Utils.findRequiredViewAsType(source, R.id.other_paid_pay_rela_title, "field 'otherPaidPayRelaTitle'", TextView.class);
        target.otherPaidPayRela = Utils.findRequiredViewAsType(source, R.id.other_paid_pay_rela, "field 'otherPaidPayRela'", RelativeLayout.class);
        target.refundOrderDetailListview = Utils.findRequiredViewAsType(source, R.id.refund_order_detail_listview, "field 'refundOrderDetailListview'", NOMoveListView.class);
        // Only the back view gets a click handler, and it is bound after all fields. Its
        // description names just the method because no field receives this view.
        View view;
        view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onViewClicked'");
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the no-argument onViewClicked(), so the handler cannot tell which
                // view was clicked. That works because this is the only clickable binding here.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RefundDetailActivity target = this.target;
        // Guards against a second unbind(), which would otherwise hit the already nulled listener
        // view below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field releases the activity's hold on the view tree. This list must stay
        // in step with the constructor, or a view reference survives unbind.
        target.titleTopbar = null;
        target.refundStatusTitle = null;
        target.refundStatusTime = null;
        target.refundStatusValue = null;
        target.refundStatusImage = null;
        target.refundShopName = null;
        target.companyLogo = null;
        target.refundCaseLayout = null;
        target.buttomRefundLayout = null;
        target.buttomRefund = null;
        target.yuezhifuLayout = null;
        target.yuezhifuTitle = null;
        target.yuezhifuValue = null;
        target.zhifubaoTitle = null;
        target.zhifubaoValue = null;
        target.zhifubaoLayout = null;
        target.weixinTitle = null;
        target.weixinValue = null;
        target.weixinLayout = null;
        target.unionPayTitle = null;
        target.unionPayValue = null;
        target.unionPayLayout = null;
        target.advancePayTitle = null;
        target.advancePayValue = null;
        target.advancePayLayout = null;
        target.couponPayTitle = null;
        target.couponPayValue = null;
        target.couponPayLayout = null;
        target.goodsValue = null;
        target.heji = null;
        target.shifu = null;
        target.voucherPayValue = null;
        target.voucherPayLayout = null;
        target.payDetailLay = null;
        target.balancePaidPayReleTitle = null;
        target.balancePaidPayRela = null;
        target.otherPaidPayRelaTitle = null;
        target.otherPaidPayRela = null;
        target.refundOrderDetailListview = null;

        // Detaching the listener drops the anonymous listener's reference to the target.
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        // Clearing target last is what arms the guard above for any later unbind() call.
        this.target = null;
    }
}
