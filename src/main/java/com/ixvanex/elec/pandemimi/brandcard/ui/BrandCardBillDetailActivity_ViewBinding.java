/*
 * Generated ButterKnife binding that finds six views by id under a root view and stores them in
 * the activity's fields, then nulls them again on unbind. The one-argument constructor uses the
 * window's decor view as that root.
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

public class BrandCardBillDetailActivity_ViewBinding implements Unbinder {
  private BrandCardBillDetailActivity target;

  @UiThread
  public BrandCardBillDetailActivity_ViewBinding(BrandCardBillDetailActivity target) {
    // The decor view holds the whole window content, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardBillDetailActivity_ViewBinding(BrandCardBillDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required; the field description names the field in the error reported when
    // the view is missing or has the wrong type.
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
    BrandCardBillDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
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
