/*
 * Wires SubjectOrderDetailActivity to its layout. The constructor finds each bound view under the
 * given root and assigns it to the matching activity field. It attaches debouncing click listeners
 * that all forward to the activity's single onClick. The five clickable views are kept here so
 * that unbind can detach their listeners after clearing the activity's fields.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class SubjectOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SubjectOrderDetailActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners; back_topbar and shop_name
   * have no activity field and are held only here.
   */
  private View myOrderButtonTwoView;
  private View myOrderButtonOneView;
  private View newBackIconView;
  private View backTopbarView;
  private View shopNameView;

  @UiThread
  public SubjectOrderDetailActivity_ViewBinding(SubjectOrderDetailActivity target) {
    // Using the window's decor view as the root means the content layout must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectOrderDetailActivity_ViewBinding(final SubjectOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or has
    // another type, so a layout mismatch shows up at bind time and not later as a null.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", TextView.class);
    target.orderTimer = Utils.findRequiredViewAsType(source, R.id.order_timer, "field 'orderTimer'", TextView.class);
    target.orderPayWay = Utils.findRequiredViewAsType(source, R.id.order_pay_way, "field 'orderPayWay'", TextView.class);
    target.order_pay_time = Utils.findRequiredViewAsType(source, R.id.order_pay_time, "field 'order_pay_time'", TextView.class);
    target.myOrderShopName = Utils.findRequiredViewAsType(source, R.id.my_order_shop_name, "field 'myOrderShopName'", TextView.class);
    target.myOrderShopStatusName = Utils.findRequiredViewAsType(source, R.id.my_order_shop_status_name, "field 'myOrderShopStatusName'", TextView.class);
    target.myOrderProductImage = Utils.findRequiredViewAsType(source, R.id.my_order_product_image, "field 'myOrderProductImage'", ImageView.class);
    target.myOrderProductTitle = Utils.findRequiredViewAsType(source, R.id.my_order_product_title, "field 'myOrderProductTitle'", TextView.class);
    target.courseSubtitle = Utils.findRequiredViewAsType(source, R.id.course_subtitle, "field 'courseSubtitle'", TextView.class);
    target.myOrderProductCateValue = Utils.findRequiredViewAsType(source, R.id.my_order_product_cate_value, "field 'myOrderProductCateValue'", TextView.class);
    target.orderMoneyValue = Utils.findRequiredViewAsType(source, R.id.order_money_value, "field 'orderMoneyValue'", TextView.class);
    // For a clickable field, the view is found once, cast for the field, saved for unbind and
    // given a listener, so the field and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.my_order_button_two, "field 'myOrderButtonTwo' and method 'onClick'");
    target.myOrderButtonTwo = Utils.castView(view, R.id.my_order_button_two, "field 'myOrderButtonTwo'", Button.class);
    myOrderButtonTwoView = view;
    // The debouncing listener ignores a tap that arrives right after another. Every listener
    // forwards to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_button_one, "field 'myOrderButtonOne' and method 'onClick'");
    target.myOrderButtonOne = Utils.castView(view, R.id.my_order_button_one, "field 'myOrderButtonOne'", Button.class);
    myOrderButtonOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myOrderProductLayout = Utils.findRequiredViewAsType(source, R.id.my_order_product_layout, "field 'myOrderProductLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.subjectTime = Utils.findRequiredViewAsType(source, R.id.subject_time, "field 'subjectTime'", LinearLayout.class);
    target.orderMoneyTag = Utils.findRequiredViewAsType(source, R.id.order_money_tag, "field 'orderMoneyTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_back_icon, "field 'new_back_icon' and method 'onClick'");
    target.new_back_icon = Utils.castView(view, R.id.new_back_icon, "field 'new_back_icon'", ImageView.class);
    newBackIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.order_detail_pic = Utils.findRequiredViewAsType(source, R.id.order_detail_pic, "field 'order_detail_pic'", ImageView.class);
    target.tv_order_status_des = Utils.findRequiredViewAsType(source, R.id.tv_order_status_des, "field 'tv_order_status_des'", TextView.class);
    target.tv_order_taile_text = Utils.findRequiredViewAsType(source, R.id.tv_order_taile_text, "field 'tv_order_taile_text'", TextView.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    // back_topbar and shop_name get only a click binding and no field, as their description
    // strings name only the method.
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onClick'");
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_name, "method 'onClick'");
    shopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectOrderDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.titleTopbar = null;
    target.orderStatus = null;
    target.orderSn = null;
    target.orderTimer = null;
    target.orderPayWay = null;
    target.order_pay_time = null;
    target.myOrderShopName = null;
    target.myOrderShopStatusName = null;
    target.myOrderProductImage = null;
    target.myOrderProductTitle = null;
    target.courseSubtitle = null;
    target.myOrderProductCateValue = null;
    target.orderMoneyValue = null;
    target.myOrderButtonTwo = null;
    target.myOrderButtonOne = null;
    target.myOrderProductLayout = null;
    target.time = null;
    target.subjectTime = null;
    target.orderMoneyTag = null;
    target.new_back_icon = null;
    target.order_detail_pic = null;
    target.tv_order_status_des = null;
    target.tv_order_taile_text = null;
    target.ll_order_info = null;

    // Listeners are detached after the fields are nulled, so these views no longer call back into
    // the released activity.
    myOrderButtonTwoView.setOnClickListener(null);
    myOrderButtonTwoView = null;
    myOrderButtonOneView.setOnClickListener(null);
    myOrderButtonOneView = null;
    newBackIconView.setOnClickListener(null);
    newBackIconView = null;
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
    shopNameView.setOnClickListener(null);
    shopNameView = null;
  }
}
