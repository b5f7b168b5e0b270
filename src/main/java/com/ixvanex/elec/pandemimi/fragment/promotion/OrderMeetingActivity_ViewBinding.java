/*
 * Connects OrderMeetingActivity's view fields to views in its layout by id, and routes taps on the
 * back and search buttons to onBackTopbarClicked and onSearchTopbarClicked. The one-argument
 * constructor looks the views up from the activity's decor view. unbind reverses all of this and
 * may be called only once.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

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

public class OrderMeetingActivity_ViewBinding implements Unbinder {
  private OrderMeetingActivity target;

  /**
   * Kept so unbind can detach the click listeners set on these views.
   */
  private View backTopbarView;
  private View searchTopbarView;

  @UiThread
  public OrderMeetingActivity_ViewBinding(OrderMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMeetingActivity_ViewBinding(final OrderMeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every id used
    // here.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onBackTopbarClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackTopbarClicked();
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_topbar, "field 'headView' and method 'onSearchTopbarClicked'");
    target.headView = Utils.castView(view, R.id.search_topbar, "field 'headView'", ImageView.class);
    searchTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchTopbarClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMeetingActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.headView = null;
    target.scrollView = null;

    // The listeners are removed so these views no longer reference the activity.
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
    searchTopbarView.setOnClickListener(null);
    searchTopbarView = null;
  }
}
