/*
 * Binds ICPSubjectActivity's title text and pull-to-refresh list from a layout root and routes
 * debounced clicks on back_topbar to the activity's no-argument onClick. unbind nulls both fields
 * and detaches that listener. Construct on the UI thread after the content view is set; a second
 * unbind throws.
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

public class ICPSubjectActivity_ViewBinding implements Unbinder {
  private ICPSubjectActivity target;

  /**
   * Kept only so unbind can remove the listener, since back_topbar has no field in the activity.
   */
  private View backTopbarView;

  @UiThread
  public ICPSubjectActivity_ViewBinding(ICPSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPSubjectActivity_ViewBinding(final ICPSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.icpTrain = Utils.findRequiredViewAsType(source, R.id.icp_train, "field 'icpTrain'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onClick'");
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPSubjectActivity target = this.target;
    // A second unbind finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopbar = null;
    target.icpTrain = null;

    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
