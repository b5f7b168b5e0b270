/*
 * Connects StoreBriConpCentActivity to its layout: each annotated field gets the view with its id,
 * and the btn_right, reset_again and back_topbar views send clicks to onViewClicked through a
 * debouncing listener. The three clickable views are kept in fields so that unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class StoreBriConpCentActivity_ViewBinding implements Unbinder {
  private StoreBriConpCentActivity target;

  private View btnRightView;
  private View resetAgainView;
  private View backTopbarView;

  /**
   * With no root view given, the window's decor view is used as the root for every lookup.
   */
  @UiThread
  public StoreBriConpCentActivity_ViewBinding(StoreBriConpCentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreBriConpCentActivity_ViewBinding(final StoreBriConpCentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is not in the
    // layout, so a missing view shows up at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // The debouncing listener drops taps that arrive too soon after the previous one before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
    target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    resetAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.redPacketReceiver = Utils.findRequiredViewAsType(source, R.id.red_packet_receiver, "field 'redPacketReceiver'", NOMoveListView.class);
    target.redPacketReceiverPull = Utils.findRequiredViewAsType(source, R.id.red_packet_receiver_pull, "field 'redPacketReceiverPull'", PullToRefreshScrollView.class);
    // back_topbar has no field in the activity; only its click is bound, so the view is kept here
    // just to detach the listener later.
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onViewClicked'");
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is nulled the first time.
    StoreBriConpCentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnRight = null;
    target.titleTopbar = null;
    target.resetAgain = null;
    target.noDataTitles = null;
    target.noDataLayout = null;
    target.redPacketReceiver = null;
    target.redPacketReceiverPull = null;

    // Removing the listeners stops these views from calling into the activity once it has been
    // unbound.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    resetAgainView.setOnClickListener(null);
    resetAgainView = null;
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
