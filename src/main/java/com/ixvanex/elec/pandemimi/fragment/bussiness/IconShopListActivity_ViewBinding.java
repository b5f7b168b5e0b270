/*
 * Looks up the shop-list activity's top bar, banner pager, dot row, list and pull-to-refresh
 * scroll view by id and stores them in the activity's fields, and routes taps on the back button
 * to the activity's onViewClicked. unbind later clears every one of those fields and detaches the
 * click listener. A binding can be unbound only once.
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

public class IconShopListActivity_ViewBinding implements Unbinder {
  private IconShopListActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the back button.
   */
  private View backTopbarView;

  @UiThread
  public IconShopListActivity_ViewBinding(IconShopListActivity target) {
    // With no root given, the window's decor view is used, so the whole window layout is searched
    // for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IconShopListActivity_ViewBinding(final IconShopListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout has no view with this id; the quoted
    // text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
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
    IconShopListActivity target = this.target;
    // The target is cleared before any field is nulled, so a second unbind call sees null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.bannerViewpager = null;
    target.llBannerDot = null;
    target.listView = null;
    target.pullScrollView = null;

    // The anonymous listener captures the activity, so it must be removed or the button would keep
    // the activity reachable.
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
