/*
 * Connects the views in an AcademyFragment layout to that fragment's fields, and later releases
 * them. The constructor finds each id inside the given root view and casts it to the field's type.
 * unbind sets the same fields back to null so the fragment stops holding the view tree. Binding
 * has to happen before unbind, and unbind can run only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sollarix.widget.NoneScrollListView;

import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.ixvanex.elec.pandemimi.R;

public class AcademyFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null after that marks the binding as cleared.
   */
  private AcademyFragment target;

  @UiThread
  public AcademyFragment_ViewBinding(AcademyFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view has another type,
    // so every one of these ids must exist in the layout with the matching view class.
    target.backTopbar = Utils.findRequiredViewAsType(source, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.textCoupon = Utils.findRequiredViewAsType(source, R.id.text_coupon, "field 'textCoupon'", TextView.class);
    target.searchTopbar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.mianFragmentItemViewpager = Utils.findRequiredViewAsType(source, R.id.mian_fragment_item_viewpager, "field 'mianFragmentItemViewpager'", ViewPager.class);
    target.mainDotTop = Utils.findRequiredViewAsType(source, R.id.main_dot_top, "field 'mainDotTop'", LinearLayout.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", FrameLayout.class);
    target.iconRecycler = Utils.findRequiredViewAsType(source, R.id.icon_recycler, "field 'iconRecycler'", RecyclerView.class);
    target.pullToRefreshScrollview = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_scrollview, "field 'pullToRefreshScrollview'", PullToRefreshObservableScrollView.class);
    target.audioPlayBar = Utils.findRequiredViewAsType(source, R.id.audio_play_bar, "field 'audioPlayBar'", RelativeLayout.class);
    target.noscrollListview = Utils.findRequiredViewAsType(source, R.id.noscroll_listview, "field 'noscrollListview'", NoneScrollListView.class);
    // IcpIconLinearView is not imported, so it resolves from this same package.
    target.icpIconLineaview = Utils.findRequiredViewAsType(source, R.id.icp_icon_lineaview, "field 'icpIconLineaview'", IcpIconLinearView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcademyFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind call reaches the check above.
    this.target = null;

    // Nulling every view field means the fragment no longer keeps the old view hierarchy reachable
    // through these references.
    target.backTopbar = null;
    target.titleTopbar = null;
    target.textCoupon = null;
    target.searchTopbar = null;
    target.btnRight = null;
    target.mianFragmentItemViewpager = null;
    target.mainDotTop = null;
    target.firstLayout = null;
    target.iconRecycler = null;
    target.pullToRefreshScrollview = null;
    target.audioPlayBar = null;
    target.noscrollListview = null;
    target.icpIconLineaview = null;
  }
}
