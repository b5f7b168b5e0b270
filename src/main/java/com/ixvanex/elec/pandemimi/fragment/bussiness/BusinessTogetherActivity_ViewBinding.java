/*
 * Connects BusinessTogetherActivity's view fields to the views in its window and hooks five
 * clickable views to the activity's handlers. The first constructor uses the window's decor view
 * as the search root and hands off to the second, which does all lookups. Every lookup is
 * required, so a layout missing any id fails at bind time rather than leaving a null field. unbind
 * clears the target first, nulls every bound field and detaches the five listeners, so it can run
 * only once.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.HorizontalListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

public class BusinessTogetherActivity_ViewBinding implements Unbinder {
  private BusinessTogetherActivity target;

  /**
   * Reference kept so unbind can detach the listener on back_topbar; the same holds for the four
   * view fields below, each for the view assigned to it in the constructor.
   */
  private View view2131296445;

  private View view2131298424;

  private View view2131298678;

  private View view2131298677;

  private View view2131298642;

  @UiThread
  public BusinessTogetherActivity_ViewBinding(BusinessTogetherActivity target) {
    // Lets the activity bind itself without knowing its own root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessTogetherActivity_ViewBinding(final BusinessTogetherActivity target, View source) {
    // Stored for unbind, where null marks the bindings as already cleared.
    this.target = target;

    View view;
    // Found once with findRequiredView because the same view is both cast into backTopbar and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onBackTopbarClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    view2131296445 = view;
    // Debounced, so rapid repeated taps call onBackTopbarClicked once per accepted click. The
    // handler takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTopbarClicked();
      }
    });
    // Views without a click handler are fetched and cast in one step with findRequiredViewAsType,
    // which throws if the view is absent or of another type.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_topbar, "field 'searchTopbar' and method 'onSearchTopbarClicked'");
    target.searchTopbar = Utils.castView(view, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    view2131298424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchTopbarClicked();
      }
    });
    target.bannerViewpager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewpager'", ViewPager.class);
    target.llBannerDot = Utils.findRequiredViewAsType(source, R.id.ll_banner_dot, "field 'llBannerDot'", LinearLayout.class);
    // The cast targets HorizontalListView from cn.sollarix.widget, so the layout must declare that
    // class for this id.
    target.typeHlistView = Utils.findRequiredViewAsType(source, R.id.type_hlist_view, "field 'typeHlistView'", HorizontalListView.class);
    // The "to all business" and "to all brand" links each get their own handler,
    // onToAllBusinessClicked and onToAllBrandClicked.
    view = Utils.findRequiredView(source, R.id.to_all_business, "field 'toAllBusiness' and method 'onToAllBusinessClicked'");
    target.toAllBusiness = Utils.castView(view, R.id.to_all_business, "field 'toAllBusiness'", TextView.class);
    view2131298678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToAllBusinessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_all_brand, "field 'toAllBrand' and method 'onToAllBrandClicked'");
    target.toAllBrand = Utils.castView(view, R.id.to_all_brand, "field 'toAllBrand'", TextView.class);
    view2131298677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToAllBrandClicked();
      }
    });
    target.brandHlistView = Utils.findRequiredViewAsType(source, R.id.brand_hlist_view, "field 'brandHlistView'", HorizontalListView.class);
    // Requires NOMoveListView; a plain ListView in the layout would fail the type check here.
    target.commendListView = Utils.findRequiredViewAsType(source, R.id.commend_list_view, "field 'commendListView'", NOMoveListView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'pullScrollView'", PullToRefreshScrollView.class);
    target.starResyclerView = Utils.findRequiredViewAsType(source, R.id.star_resycler_view, "field 'starResyclerView'", RecyclerView.class);
    // Clicks on text_coupon go to the activity's parameterless onViewClicked, unlike the other
    // handlers, which have descriptive names.
    view = Utils.findRequiredView(source, R.id.text_coupon, "field 'textCoupon' and method 'onViewClicked'");
    target.textCoupon = Utils.castView(view, R.id.text_coupon, "field 'textCoupon'", TextView.class);
    view2131298642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessTogetherActivity target = this.target;
    // Guards against double unbind; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no view references after unbinding.
    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.bannerViewpager = null;
    target.llBannerDot = null;
    target.typeHlistView = null;
    target.toAllBusiness = null;
    target.toAllBrand = null;
    target.brandHlistView = null;
    target.commendListView = null;
    target.pullScrollView = null;
    target.starResyclerView = null;
    target.textCoupon = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity through the anonymous listeners.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131298424.setOnClickListener(null);
    view2131298424 = null;
    view2131298678.setOnClickListener(null);
    view2131298678 = null;
    view2131298677.setOnClickListener(null);
    view2131298677 = null;
    view2131298642.setOnClickListener(null);
    view2131298642 = null;
  }
}
