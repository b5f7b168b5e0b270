/*
 * Connects the views of an OftenBuyOrderSearActivity's layout to its fields and sends clicks on
 * three of those views to its handlers. The second constructor looks up each required view by id
 * under the source view and assigns the typed views to the activity's fields. It also keeps the
 * three clickable views in private fields so unbind can detach their listeners later. unbind
 * clears everything and may run only once per binding, since a second call throws.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.support.utils.CircleBadgeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class OftenBuyOrderSearActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private OftenBuyOrderSearActivity target;

  /**
   * Clickable views (search button, back icon, cart frame) are held only so unbind can remove
   * their listeners.
   */
  private View view2131298422;

  private View view2131296439;

  private View view2131296572;

  @UiThread
  public OftenBuyOrderSearActivity_ViewBinding(OftenBuyOrderSearActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set, or the required lookups below throw on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OftenBuyOrderSearActivity_ViewBinding(final OftenBuyOrderSearActivity target, View source) {
    this.target = target;

    View view;
    target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    // The search button is both a field and a click source, so it is fetched once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.search_text_btn, "field 'searchTextBtn' and method 'onViewClicked'");
    target.searchTextBtn = Utils.castView(view, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    view2131298422 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so rapid
    // taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewOftenBuy = Utils.findRequiredViewAsType(source, R.id.list_view_often_buy, "field 'listViewOftenBuy'", PullToRefreshListView.class);
    target.oftenBuyTip = Utils.findRequiredViewAsType(source, R.id.often_buy_tip, "field 'oftenBuyTip'", TextView.class);
    target.tagBadgeview = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'tagBadgeview'", CircleBadgeView.class);
    target.cartFrameLayout = Utils.findRequiredViewAsType(source, R.id.cart_frame_layout, "field 'cartFrameLayout'", FrameLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    // The back icon and search button share onViewClicked, which receives the clicked view to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_frame, "method 'onClick'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the clicked view is dropped here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenBuyOrderSearActivity target = this.target;
    // Because target is nulled first, any later call fails this check instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchMainEdt = null;
    target.searchTextBtn = null;
    target.listViewOftenBuy = null;
    target.oftenBuyTip = null;
    target.tagBadgeview = null;
    target.cartFrameLayout = null;
    target.noDataLayout = null;

    // Removing listeners drops the anonymous listeners, which capture target, so the views stop
    // referencing the activity.
    view2131298422.setOnClickListener(null);
    view2131298422 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
  }
}
