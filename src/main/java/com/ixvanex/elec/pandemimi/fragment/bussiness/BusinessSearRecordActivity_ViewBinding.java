/*
 * Links the activity's annotated fields to views found under a root view and routes clicks on five
 * of them to the activity's onViewClicked. Each clickable view is also kept in a field of its own
 * so that unbind can detach its listener. unbind then clears every view field on the activity and
 * every listener set here, and it may run only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.support.utils.CircleBadgeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class BusinessSearRecordActivity_ViewBinding implements Unbinder {
  private BusinessSearRecordActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View backTopbarView;

  private View showBadviewFrameView;

  private View noDataTitlesView;

  private View resetAgainView;

  private View searchTopbarView;

  @UiThread
  public BusinessSearRecordActivity_ViewBinding(BusinessSearRecordActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessSearRecordActivity_ViewBinding(final BusinessSearRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view is not of the requested type; the string
    // names the field in that error.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    // Click-bound views are found first as plain View, then cast, so the same view can hold both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.show_badview_frame, "field 'dragFloatButton' and method 'onViewClicked'");
    target.dragFloatButton = Utils.castView(view, R.id.show_badview_frame, "field 'dragFloatButton'", FrameLayout.class);
    showBadviewFrameView = view;
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // handled, and then passes the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_topbar, "field 'searchTopbar' and method 'onViewClicked'");
    target.searchTopbar = Utils.castView(view, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    searchTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.proTopNewItemLayout = Utils.findRequiredViewAsType(source, R.id.pro_top_new_item_layout, "field 'proTopNewItemLayout'", LinearLayout.class);
    // The list gets no click listener here; its item clicks are set in initViews.
    target.dealersListview = Utils.findRequiredViewAsType(source, R.id.dealers_listview, "field 'dealersListview'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
    target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    resetAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_titles, "field 'noDataTitles' and method 'onViewClicked'");
    target.noDataTitles = Utils.castView(view, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
    noDataTitlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'badgeView'", CircleBadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSearRecordActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.noDataLayout = null;
    target.dragFloatButton = null;
    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.proTopNewItemLayout = null;
    target.dealersListview = null;
    target.resetAgain = null;
    target.noDataTitles = null;
    target.badgeView = null;

    // Removing the listeners drops their references to the activity along with the view fields.
    showBadviewFrameView.setOnClickListener(null);
    showBadviewFrameView = null;
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
    searchTopbarView.setOnClickListener(null);
    searchTopbarView = null;
    resetAgainView.setOnClickListener(null);
    resetAgainView = null;
    noDataTitlesView.setOnClickListener(null);
    noDataTitlesView = null;
  }
}
