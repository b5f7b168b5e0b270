/*
 * Applies the view lookups that ButterKnife.bind(activity) performs for BillDetailActivity. The
 * constructor fills each @BindView field from the view tree, and unbind clears them. The instance
 * holds the activity until unbind, which may run only once.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has another type.
    // A layout mismatch therefore shows up at bind time rather than as a later null.
    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.tv_card_name = null;
    target.tv_amount = null;
    target.recycler = null;
  }
}
