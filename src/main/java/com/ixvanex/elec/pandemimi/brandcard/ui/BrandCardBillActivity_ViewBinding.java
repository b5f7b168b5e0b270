/*
 * Connects BrandCardBillActivity's six annotated view fields to views found by id, and clears them
 * again on unbind. Each lookup requires the view to exist with the stated type, so a layout
 * missing one fails during binding, and the field name is passed along for the error message.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandCardBillActivity_ViewBinding implements Unbinder {
  private BrandCardBillActivity target;

  @UiThread
  public BrandCardBillActivity_ViewBinding(BrandCardBillActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardBillActivity_ViewBinding(BrandCardBillActivity target, View source) {
    this.target = target;

    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tvBarRight, "field 'tvBarRight'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCardBillActivity target = this.target;
    // Clearing target before the fields means unbind can succeed once only; a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.tvBarRight = null;
    target.refreshLayout = null;
    target.recycler = null;
  }
}
