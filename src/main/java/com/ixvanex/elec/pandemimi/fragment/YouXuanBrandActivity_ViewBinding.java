/*
 * Connects YouXuanBrandActivity's annotated fields and its back-button click to views in its
 * layout, and undoes that in unbind. The constructor looks each view up under a given root and
 * fails if a required view is missing; unbind clears the same fields and the click listener, and
 * may be called only once.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class YouXuanBrandActivity_ViewBinding implements Unbinder {
  private YouXuanBrandActivity target;

  private View backTopbarView;

  @UiThread
  public YouXuanBrandActivity_ViewBinding(YouXuanBrandActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouXuanBrandActivity_ViewBinding(final YouXuanBrandActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    // DebouncingOnClickListener routes a tap on the back button to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.searchTopbar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    target.pullListview = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'pullListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouXuanBrandActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.pullListview = null;

    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
