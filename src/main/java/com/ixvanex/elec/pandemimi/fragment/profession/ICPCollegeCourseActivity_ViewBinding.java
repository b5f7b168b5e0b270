/*
 * Binds the course activity's views and click handling. The constructor finds the title text,
 * pull-to-refresh list and course-value text in the given root view and assigns them to the
 * activity's fields. Clicks on the course-value and back views go to the activity's onClick, which
 * receives the clicked view. unbind reverses this once.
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

public class ICPCollegeCourseActivity_ViewBinding implements Unbinder {
  private ICPCollegeCourseActivity target;

  private View viewBackTopbar;

  private View viewCourseValue;

  @UiThread
  public ICPCollegeCourseActivity_ViewBinding(ICPCollegeCourseActivity target) {
    // With no root supplied, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPCollegeCourseActivity_ViewBinding(final ICPCollegeCourseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.icpTrain = Utils.findRequiredViewAsType(source, R.id.icp_train, "field 'icpTrain'", PullToRefreshListView.class);
    // The course-value view is both a field and a click target, so it is found untyped, then cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.course_value, "field 'courseValue' and method 'onClick'");
    target.courseValue = Utils.castView(view, R.id.course_value, "field 'courseValue'", TextView.class);
    viewCourseValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onClick'");
    viewBackTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPCollegeCourseActivity target = this.target;
    // Nulling target just below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopbar = null;
    target.icpTrain = null;
    target.courseValue = null;

    viewCourseValue.setOnClickListener(null);
    viewCourseValue = null;
    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
  }
}
