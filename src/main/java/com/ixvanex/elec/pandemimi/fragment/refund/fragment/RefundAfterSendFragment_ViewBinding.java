/*
 * Finds the list and its pull-to-refresh wrapper in the fragment's view and stores them in its
 * recycler and smart_refresh fields.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds views in the fragment's layout to its fields; unbind() reverses it and may run only once.
 */
public class RefundAfterSendFragment_ViewBinding implements Unbinder {
  private RefundAfterSendFragment target;

  @UiThread
  public RefundAfterSendFragment_ViewBinding(RefundAfterSendFragment target, View source) {
    this.target = target;

    // Each lookup throws with its quoted description if the id is missing or the view has another
    // type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundAfterSendFragment target = this.target;
    // Throws on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.smart_refresh = null;
  }
}
