/*
 * Binds the views of a GoodsDetailActivity layout to the activity's fields and wires two click
 * handlers, then undoes both on unbind. The constructor looks up each view by id under a source
 * root. A required lookup throws if the id is missing or the view has another class, so any layout
 * change must keep every id and class in step with these lines. The two clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners after it has cleared the
 * activity's fields. unbind works once, and a second call throws.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.NumberAddSubView;

import com.ixvanex.elec.pandemimi.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; a null value here is how unbind detects
     * that bindings were already cleared.
     */
    private GoodsDetailActivity target;

    /**
     * Kept apart from the activity's field because unbind nulls that field before it removes the
     * listener, and it still needs the view at that point.
     */
    private View immediatelyPayView;
    private View backTopbarView;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity activity) {
        // Searches the whole window from the decor view, so the activity's content view must
        // already be set; otherwise every required lookup throws.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not of the given class; the quoted text names the field in that message.
        target.advanceViewpager = Utils.findRequiredViewAsType(source, R.id.advance_viewpager, "field 'advanceViewpager'", ViewPager.class);
        target.advanceDotTop = Utils.findRequiredViewAsType(source, R.id.advance_dot_top, "field 'advanceDotTop'", LinearLayout.class);
        target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
        target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
        target.numberAdd = Utils.findRequiredViewAsType(source, R.id.number_add, "field 'numberAdd'", NumberAddSubView.class);
        target.llSelectedNum = Utils.findRequiredViewAsType(source, R.id.ll_selected_num, "field 'llSelectedNum'", LinearLayout.class);
        target.purchasedNum = Utils.findRequiredViewAsType(source, R.id.purchased_num, "field 'purchasedNum'", TextView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.shopTel = Utils.findRequiredViewAsType(source, R.id.shop_tel, "field 'shopTel'", TextView.class);
        target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
        // The view is fetched once as a plain View so the same instance serves both the typed
        // field and the click listener.
        View view = Utils.findRequiredView(source, R.id.immediately_pay, "field 'immediatelyPay' and method 'onViewClicked'");
        target.immediatelyPay = Utils.castView(view, R.id.immediately_pay, "field 'immediatelyPay'", LinearLayout.class);
        immediatelyPayView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        target.llPayedData = Utils.findRequiredViewAsType(source, R.id.ll_payed_data, "field 'llPayedData'", LinearLayout.class);
        target.llGoodsData = Utils.findRequiredViewAsType(source, R.id.ll_goods_data, "field 'llGoodsData'", RelativeLayout.class);
        target.advanceYue = Utils.findRequiredViewAsType(source, R.id.advance_yue, "field 'advanceYue'", TextView.class);
        target.textRebate = Utils.findRequiredViewAsType(source, R.id.text_rebate, "field 'textRebate'", TextView.class);
        target.rebateYue = Utils.findRequiredViewAsType(source, R.id.rebate_yue, "field 'rebateYue'", TextView.class);
        target.llPayedNotice = Utils.findRequiredViewAsType(source, R.id.ll_payed_notice, "field 'llPayedNotice'", LinearLayout.class);
        target.advanceDetailContent = Utils.findRequiredViewAsType(source, R.id.advance_detail_content, "field 'advanceDetailContent'", TextView.class);
        target.activityTimer = Utils.findRequiredViewAsType(source, R.id.activity_timer, "field 'activityTimer'", TextView.class);
        target.activityRemark = Utils.findRequiredViewAsType(source, R.id.activity_remark, "field 'activityRemark'", TextView.class);
        target.activityStatus = Utils.findRequiredViewAsType(source, R.id.activity_status, "field 'activityStatus'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.llGoodsDataTitle = Utils.findRequiredViewAsType(source, R.id.ll_goods_data_title, "field 'llGoodsDataTitle'", TextView.class);
        // Reuses the local view variable for the back button, which is wired the same way as the
        // pay button but calls back().
        view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'back'");
        target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
        backTopbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
        target.eMoutLayout = Utils.findRequiredViewAsType(source, R.id.e_mout_layout, "field 'eMoutLayout'", RelativeLayout.class);
        target.activityTimerFinish = Utils.findRequiredViewAsType(source, R.id.activity_timer_finish, "field 'activityTimerFinish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // The target is copied to a local and then cleared first, so a second unbind call fails
        // here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.advanceViewpager = null;
        target.advanceDotTop = null;
        target.activityName = null;
        target.unitPrice = null;
        target.numberAdd = null;
        target.llSelectedNum = null;
        target.purchasedNum = null;
        target.shopName = null;
        target.shopTel = null;
        target.totalAmount = null;
        target.immediatelyPay = null;
        target.llPay = null;
        target.llPayedData = null;
        target.llGoodsData = null;
        target.advanceYue = null;
        target.textRebate = null;
        target.rebateYue = null;
        target.llPayedNotice = null;
        target.advanceDetailContent = null;
        target.activityTimer = null;
        target.activityRemark = null;
        target.activityStatus = null;
        target.num = null;
        target.llGoodsDataTitle = null;
        target.backTopbar = null;
        target.titleTopbar = null;
        target.eMoutLayout = null;
        target.activityTimerFinish = null;

        // Detaches the listeners so the views stop calling into the activity; this has to use the
        // views kept in this object because the activity's fields are already null.
        immediatelyPayView.setOnClickListener(null);
        immediatelyPayView = null;
        backTopbarView.setOnClickListener(null);
        backTopbarView = null;
    }
}
