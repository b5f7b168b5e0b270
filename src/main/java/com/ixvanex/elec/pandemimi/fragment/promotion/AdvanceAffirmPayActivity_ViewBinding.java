/*
 * Binds fifteen views of an AdvanceAffirmPayActivity to its fields: text views, one LinearLayout,
 * four check boxes and a button. It sets no click listeners, so unbind only nulls the fields and
 * never detaches any listener.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class AdvanceAffirmPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterward marks the bindings as cleared.
   */
  private AdvanceAffirmPayActivity target;

  @UiThread
  public AdvanceAffirmPayActivity_ViewBinding(AdvanceAffirmPayActivity target) {
    // With only an activity given, the window's decor view becomes the search root, so every id
    // below must exist somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvanceAffirmPayActivity_ViewBinding(AdvanceAffirmPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the named class; the quoted
    // text names the field in that error.
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    target.acceptancePerson = Utils.findRequiredViewAsType(source, R.id.acceptance_person, "field 'acceptancePerson'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.llShopName = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'llShopName'", LinearLayout.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.surplusYue = Utils.findRequiredViewAsType(source, R.id.surplus_yue, "field 'surplusYue'", TextView.class);
    target.cbYue = Utils.findRequiredViewAsType(source, R.id.cb_yue, "field 'cbYue'", CheckBox.class);
    target.cbZhifubao = Utils.findRequiredViewAsType(source, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.cbYinlian = Utils.findRequiredViewAsType(source, R.id.cb_yinlian, "field 'cbYinlian'", CheckBox.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceAffirmPayActivity target = this.target;
    // Calling unbind twice throws here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; the views themselves stay
    // in the window.
    target.orderStatus = null;
    target.orderNumber = null;
    target.orderTime = null;
    target.payWay = null;
    target.acceptancePerson = null;
    target.shopName = null;
    target.yue = null;
    target.llShopName = null;
    target.tvYue = null;
    target.surplusYue = null;
    target.cbYue = null;
    target.cbZhifubao = null;
    target.cbWeixin = null;
    target.cbYinlian = null;
    target.btnPay = null;
  }
}
