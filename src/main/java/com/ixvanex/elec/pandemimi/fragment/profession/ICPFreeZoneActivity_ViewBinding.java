/*
 * Binds the free-zone activity's title text and pull-to-refresh list into its fields and sends
 * back-view clicks to the activity's no-argument onClick. unbind clears both fields and that
 * listener, and it can run only once.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class ICPFreeZoneActivity_ViewBinding implements Unbinder {
  private ICPFreeZoneActivity target;

  private View viewBackTopbar;

  @UiThread
  public ICPFreeZoneActivity_ViewBinding(ICPFreeZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPFreeZoneActivity_ViewBinding(final ICPFreeZoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.icpTrain = Utils.findRequiredViewAsType(source, R.id.icp_train, "field 'icpTrain'", PullToRefreshListView.class);
    // The back view has no activity field, so viewBackTopbar is the only way unbind can reach it
    // to remove its listener.
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onClick'");
    viewBackTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPFreeZoneActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call fails
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopbar = null;
    target.icpTrain = null;

    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
  }
}
