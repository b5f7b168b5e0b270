/*
 * Connects StoreCouChooseActivity's annotated view fields to the views in its layout, and sends
 * clicks on reset_again, sure_choose and back_topbar to the activity's onViewClicked. The
 * constructor looks up each view by id, casts it to the field's type and keeps the three clickable
 * views in their own fields. unbind uses those fields to detach the listeners, clears the
 * activity's view fields, and may be called only once.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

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

public class StoreCouChooseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a second unbind call detects that.
   */
  private StoreCouChooseActivity target;

  private View view2131298187;

  private View view2131298592;

  private View view2131296445;

  @UiThread
  public StoreCouChooseActivity_ViewBinding(StoreCouChooseActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCouChooseActivity_ViewBinding(final StoreCouChooseActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another class, an error is raised that names the field
    // in the description string.
    target.redPacketReceiver = Utils.findRequiredViewAsType(source, R.id.red_packet_receiver, "field 'redPacketReceiver'", ListView.class);
    view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
    target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    view2131298187 = view;
    // The debounced listener filters out rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sure_choose, "field 'sureChoose' and method 'onViewClicked'");
    target.sureChoose = Utils.castView(view, R.id.sure_choose, "field 'sureChoose'", TextView.class);
    view2131298592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCouChooseActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redPacketReceiver = null;
    target.resetAgain = null;
    target.noDataTitles = null;
    target.noDataLayout = null;
    target.sureChoose = null;
    target.backTopbar = null;
    target.titleTopbar = null;

    // Removing the listeners breaks the link from each view back to the activity that the
    // anonymous listeners hold.
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
    view2131298592.setOnClickListener(null);
    view2131298592 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
