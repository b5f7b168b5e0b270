/*
 * Connects StarShopListActivity's bound fields and its back-button click to the views of a layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each required id in the given source view, checks its type and assigns
 * it to the activity field. The back button's view is also kept here, so unbind can remove its
 * click listener after clearing every bound field; unbind may run only once.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

public class StarShopListActivity_ViewBinding implements Unbinder {
  private StarShopListActivity target;

  private View backTopbarView;

  @UiThread
  public StarShopListActivity_ViewBinding(StarShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarShopListActivity_ViewBinding(final StarShopListActivity target, View source) {
    this.target = target;

    View view;
    // The back button both fills backTopbar and routes clicks to onViewClicked, through a listener
    // that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Each lookup fails with the given description if the id is missing or the view has another
    // type.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.searchTopbar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    target.bannerViewpager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewpager'", ViewPager.class);
    target.llBannerDot = Utils.findRequiredViewAsType(source, R.id.ll_banner_dot, "field 'llBannerDot'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NOMoveListView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'pullScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarShopListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.bannerViewpager = null;
    target.llBannerDot = null;
    target.listView = null;
    target.pullScrollView = null;

    // Removing the listener drops its captured reference to the activity.
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
