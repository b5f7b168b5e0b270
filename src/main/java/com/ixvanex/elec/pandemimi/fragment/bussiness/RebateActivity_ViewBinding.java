/*
 * Looks up the rebate screen's list, back icon, empty-state layout and its title by id and stores
 * them in the activity's fields. It also routes back-icon taps to onViewClicked with the tapped
 * view. unbind nulls those fields and removes the listener, and it may run only once.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class RebateActivity_ViewBinding implements Unbinder {
  private RebateActivity target;

  /**
   * Held so unbind can detach the listener from the same view it was set on.
   */
  private View backIconView;

  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target) {
    // The decor view is used as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateActivity_ViewBinding(final RebateActivity target, View source) {
    this.target = target;

    View view;
    target.my_rebate_listview = Utils.findRequiredViewAsType(source, R.id.my_rebate_listview, "field 'my_rebate_listview'", PullToRefreshListView.class);
    // Throws if the layout lacks this id; the quoted text names the field and the click method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'back_icon' and method 'onViewClicked'");
    target.back_icon = Utils.castView(view, R.id.back_icon, "field 'back_icon'", ImageView.class);
    backIconView = view;
    // Rapid repeat taps are dropped, so a burst of taps calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on because onViewClicked picks its action by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    target.no_data_titles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'no_data_titles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_rebate_listview = null;
    target.back_icon = null;
    target.no_data_layout = null;
    target.no_data_titles = null;

    // Removing the listener drops the button's reference to the activity captured by the anonymous
    // listener.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
