/*
 * ButterKnife binding for the red packet picker. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes clicks on back_topbar, reset_again and
 * sure_choose to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fields and listeners, and can be called only once.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class RedPacketChooseActivity_ViewBinding implements Unbinder {
  private RedPacketChooseActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners; back_topbar and sure_choose
   * have no field in the activity.
   */
  private View viewResetAgain;

  private View viewBackTopbar;

  private View viewSureChoose;

  @UiThread
  public RedPacketChooseActivity_ViewBinding(RedPacketChooseActivity target) {
    // Binding an activity starts the view lookup from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketChooseActivity_ViewBinding(final RedPacketChooseActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws an exception that names the field, so the
    // layout must contain every id used here.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.redPacketReceiver = Utils.findRequiredViewAsType(source, R.id.red_packet_receiver, "field 'redPacketReceiver'", ListView.class);
    view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
    target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    viewResetAgain = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one tap gives one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onViewClicked'");
    viewBackTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_choose, "method 'onViewClicked'");
    viewSureChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketChooseActivity target = this.target;
    // A second call to unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopbar = null;
    target.redPacketReceiver = null;
    target.resetAgain = null;
    target.noDataTitles = null;
    target.noDataLayout = null;

    viewResetAgain.setOnClickListener(null);
    viewResetAgain = null;
    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
    viewSureChoose.setOnClickListener(null);
    viewSureChoose = null;
  }
}
