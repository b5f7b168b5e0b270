/*
 * Wires BusinessListActivity's annotated fields to views found under a root view, casting each one
 * to its declared type. It gives the back, search, retry and no-data views click listeners that
 * forward the clicked view to onViewClicked. The constructor keeps a reference to each of those
 * four views so that unbind can later detach their listeners. unbind nulls every bound field and
 * may run only once; a second call throws.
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

public class BusinessListActivity_ViewBinding implements Unbinder {
  private BusinessListActivity target;

  /**
   * These four fields exist only so unbind can reach the clickable views and remove their
   * listeners.
   */
  private View view2131296445;

  private View view2131298424;

  private View view2131298187;

  private View view2131297795;

  @UiThread
  public BusinessListActivity_ViewBinding(BusinessListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessListActivity_ViewBinding(final BusinessListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    view2131296445 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one step, and no reference to them is
    // kept here.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_topbar, "field 'searchTopbar' and method 'onViewClicked'");
    target.searchTopbar = Utils.castView(view, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    view2131298424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.proTopNewItemLayout = Utils.findRequiredViewAsType(source, R.id.pro_top_new_item_layout, "field 'proTopNewItemLayout'", LinearLayout.class);
    target.dealersListview = Utils.findRequiredViewAsType(source, R.id.dealers_listview, "field 'dealersListview'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
    target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    view2131298187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_titles, "field 'noDataTitles' and method 'onViewClicked'");
    target.noDataTitles = Utils.castView(view, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
    view2131297795 = view;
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
    BusinessListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind hit the guard above.
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.proTopNewItemLayout = null;
    target.dealersListview = null;
    target.resetAgain = null;
    target.noDataTitles = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131298424.setOnClickListener(null);
    view2131298424 = null;
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
    view2131297795.setOnClickListener(null);
    view2131297795 = null;
  }
}
