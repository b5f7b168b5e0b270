/*
 * Binds the five views of BrandCardIndexActivity to its fields by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * looks up each id, casts it to the named type and uses the quoted field name in its error when a
 * view is missing or of another type.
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

public class BrandCardIndexActivity_ViewBinding implements Unbinder {
  private BrandCardIndexActivity target;

  @UiThread
  public BrandCardIndexActivity_ViewBinding(BrandCardIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardIndexActivity_ViewBinding(BrandCardIndexActivity target, View source) {
    this.target = target;

    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCardIndexActivity target = this.target;
    // unbind may run only once; a second call throws because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.refreshLayout = null;
    target.recycler = null;
  }
}
