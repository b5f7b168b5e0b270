/*
 * Binds BusinessQualificationActivity's back button, title and RecyclerView fields from a root
 * view. The back button gets a debounced click listener that calls the activity's no-argument
 * onViewClicked. unbind nulls the three fields and removes that listener. It may run only once,
 * because a second call finds target cleared and throws.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class BusinessQualificationActivity_ViewBinding implements Unbinder {
  private BusinessQualificationActivity target;

  /**
   * Holds the back button only so unbind can remove its listener.
   */
  private View view2131296445;

  @UiThread
  public BusinessQualificationActivity_ViewBinding(BusinessQualificationActivity target) {
    // Searches from the window's decor view, which requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessQualificationActivity_ViewBinding(final BusinessQualificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessQualificationActivity target = this.target;
    // A second unbind fails here because the previous call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.rvInfo = null;

    // Dropping the listener releases the anonymous listener that holds the activity.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
