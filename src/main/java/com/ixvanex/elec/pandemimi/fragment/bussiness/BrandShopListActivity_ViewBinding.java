/*
 * Connects BrandShopListActivity's annotated fields to the views in its layout and routes the back
 * button's clicks to onViewClicked. The constructor finds each required view by id and casts it to
 * the field's type, and unbind later clears every field and the click listener. Views are looked
 * up under the window's decor view unless another root is passed in.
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

public class BrandShopListActivity_ViewBinding implements Unbinder {
  private BrandShopListActivity target;

  private View backTopbarView;

  @UiThread
  public BrandShopListActivity_ViewBinding(BrandShopListActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandShopListActivity_ViewBinding(final BrandShopListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the field and method names included in the error
    // text.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    // The back view is kept so unbind can remove its click listener.
    backTopbarView = view;
    // The debouncing listener drops clicks that arrive too close together before calling
    // onViewClicked.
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
    BrandShopListActivity target = this.target;
    // A second call to unbind throws, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.bannerViewpager = null;
    target.llBannerDot = null;
    target.listView = null;
    target.pullScrollView = null;

    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
