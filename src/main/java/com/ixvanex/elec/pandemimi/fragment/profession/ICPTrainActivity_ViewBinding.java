/*
 * Links ICPTrainActivity's back button, title and list fields to views found by id under the
 * activity's window, and sends clicks on the back button to its onClick. The constructor fills the
 * fields, and unbind clears them along with the click listener.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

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

public class ICPTrainActivity_ViewBinding implements Unbinder {
  private ICPTrainActivity target;

  private View viewBackTopbar;

  @UiThread
  public ICPTrainActivity_ViewBinding(ICPTrainActivity target) {
    // With no source view given, ids are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPTrainActivity_ViewBinding(final ICPTrainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onClick'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    viewBackTopbar = view;
    // Debounced, so a rapid second tap is ignored while the first is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.icpTrain = Utils.findRequiredViewAsType(source, R.id.icp_train, "field 'icpTrain'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPTrainActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.icpTrain = null;

    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
  }
}
