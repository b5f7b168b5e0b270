/*
 * Connects PayedDetailActivity's view fields to the views of its layout and wires the top-bar back
 * arrow to the activity's back method. Each field is found by id in the source view and cast to
 * its declared type, and a missing id or a wrong type fails at bind time with the quoted field
 * description. unbind undoes this exactly once: it nulls every field and removes the click
 * listener, and a second call throws IllegalStateException.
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

public class PayedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what marks the binding as
   * cleared.
   */
  private PayedDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back arrow.
   */
  private View backTopbarView;

  @UiThread
  public PayedDetailActivity_ViewBinding(PayedDetailActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayedDetailActivity_ViewBinding(final PayedDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // from the source or the view has a different type.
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
    target.immediatelyPay = Utils.findRequiredViewAsType(source, R.id.immediately_pay, "field 'immediatelyPay'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.advanceYue = Utils.findRequiredViewAsType(source, R.id.advance_yue, "field 'advanceYue'", TextView.class);
    target.textRebate = Utils.findRequiredViewAsType(source, R.id.text_rebate, "field 'textRebate'", TextView.class);
    target.rebateYue = Utils.findRequiredViewAsType(source, R.id.rebate_yue, "field 'rebateYue'", TextView.class);
    target.llPayedData = Utils.findRequiredViewAsType(source, R.id.ll_payed_data, "field 'llPayedData'", LinearLayout.class);
    target.llGoodsData = Utils.findRequiredViewAsType(source, R.id.ll_goods_data, "field 'llGoodsData'", RelativeLayout.class);
    target.llGoodsDataTitle = Utils.findRequiredViewAsType(source, R.id.ll_goods_data_title, "field 'llGoodsDataTitle'", TextView.class);
    target.advanceDetailContent = Utils.findRequiredViewAsType(source, R.id.advance_detail_content, "field 'advanceDetailContent'", TextView.class);
    target.activityTimer = Utils.findRequiredViewAsType(source, R.id.activity_timer, "field 'activityTimer'", TextView.class);
    target.activityRemark = Utils.findRequiredViewAsType(source, R.id.activity_remark, "field 'activityRemark'", TextView.class);
    target.llPayedNotice = Utils.findRequiredViewAsType(source, R.id.ll_payed_notice, "field 'llPayedNotice'", LinearLayout.class);
    target.activityStatus = Utils.findRequiredViewAsType(source, R.id.activity_status, "field 'activityStatus'", TextView.class);
    target.activityTimerFinish = Utils.findRequiredViewAsType(source, R.id.activity_timer_finish, "field 'activityTimerFinish'", TextView.class);
    // Looked up as a plain View first because the same reference serves both the field, via
    // castView, and the click listener below.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'back'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps on the arrow lead to a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // Lookups resume after the back arrow, so a missing view here is reported only once the
    // listener above is already attached.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.eMoutLayout = Utils.findRequiredViewAsType(source, R.id.e_mout_layout, "field 'eMoutLayout'", RelativeLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayedDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may belong to a later
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared first; the fields are then nulled so the activity keeps no
    // view references after unbind.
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
    target.advanceYue = null;
    target.textRebate = null;
    target.rebateYue = null;
    target.llPayedData = null;
    target.llGoodsData = null;
    target.llGoodsDataTitle = null;
    target.advanceDetailContent = null;
    target.activityTimer = null;
    target.activityRemark = null;
    target.llPayedNotice = null;
    target.activityStatus = null;
    target.activityTimerFinish = null;
    target.backTopbar = null;
    target.titleTopbar = null;
    target.eMoutLayout = null;
    target.num = null;

    // The listener refers to target, so removing it lets the activity be released even if the view
    // itself lives on.
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
