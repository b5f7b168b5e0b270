/*
 * ButterKnife binding for the activity: the constructor finds each view in the given root and
 * assigns it to the matching activity field, and unbind sets those fields back to null. It fails
 * if a view is missing or has the wrong type, and unbind can run only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class CustomerServiceOrderListActivity_ViewBinding implements Unbinder {
  private CustomerServiceOrderListActivity target;

  @UiThread
  public CustomerServiceOrderListActivity_ViewBinding(CustomerServiceOrderListActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceOrderListActivity_ViewBinding(CustomerServiceOrderListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ll_more_order = Utils.findRequiredViewAsType(source, R.id.ll_more_order, "field 'll_more_order'", LinearLayout.class);
    target.ll_jump_cms_chat_activity = Utils.findRequiredViewAsType(source, R.id.ll_jump_cms_chat_activity, "field 'll_jump_cms_chat_activity'", LinearLayout.class);
    target.ll_customer_service_order_info = Utils.findRequiredViewAsType(source, R.id.ll_customer_service_order_info, "field 'll_customer_service_order_info'", LinearLayout.class);
    target.order_back_icon = Utils.findRequiredViewAsType(source, R.id.order_back_icon, "field 'order_back_icon'", ImageView.class);
    target.title_topbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'title_topbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceOrderListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_more_order = null;
    target.ll_jump_cms_chat_activity = null;
    target.ll_customer_service_order_info = null;
    target.order_back_icon = null;
    target.title_topbar = null;
  }
}
