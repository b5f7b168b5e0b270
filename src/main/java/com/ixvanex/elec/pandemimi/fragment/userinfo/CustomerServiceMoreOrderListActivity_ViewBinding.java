/*
 * Connects the three view fields of CustomerServiceMoreOrderListActivity to the views with
 * matching ids and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType throws when a view is missing or has the wrong type.
 * The target is stored so that unbind can null its fields.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerServiceMoreOrderListActivity_ViewBinding implements Unbinder {
  private CustomerServiceMoreOrderListActivity target;

  @UiThread
  public CustomerServiceMoreOrderListActivity_ViewBinding(
      CustomerServiceMoreOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceMoreOrderListActivity_ViewBinding(
      CustomerServiceMoreOrderListActivity target, View source) {
    this.target = target;

    target.sml_refrsh_order_list = Utils.findRequiredViewAsType(source, R.id.sml_refrsh_order_list, "field 'sml_refrsh_order_list'", SmartRefreshLayout.class);
    target.rl_order_list = Utils.findRequiredViewAsType(source, R.id.rl_order_list, "field 'rl_order_list'", RecyclerView.class);
    target.order_back_icon = Utils.findRequiredViewAsType(source, R.id.order_back_icon, "field 'order_back_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceMoreOrderListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sml_refrsh_order_list = null;
    target.rl_order_list = null;
    target.order_back_icon = null;
  }
}
