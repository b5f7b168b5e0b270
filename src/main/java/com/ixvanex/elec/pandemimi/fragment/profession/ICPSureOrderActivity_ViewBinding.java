/*
 * Wires the confirm-order activity's view fields and its two click handlers in the style of
 * ButterKnife generated bindings. The constructor resolves each annotated id under the source
 * view, casts it and assigns it to the activity field. The back and submit views get debounced
 * listeners that forward to the activity's onClick. unbind reverses all of this and may be called
 * once.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class ICPSureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ICPSureOrderActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are nulled.
   */
  private View backTopbarClickView;

  private View commitOrderClickView;

  @UiThread
  public ICPSureOrderActivity_ViewBinding(ICPSureOrderActivity target) {
    // With only an activity, ids are looked up under its window decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPSureOrderActivity_ViewBinding(final ICPSureOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onClick'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarClickView = view;
    // The debouncing wrapper ignores a click that comes too soon after the previous one, which
    // helps keep a double tap on submit from sending two order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.itemIcpTrainHead = Utils.findRequiredViewAsType(source, R.id.item_icp_train_head, "field 'itemIcpTrainHead'", ImageView.class);
    target.itemIcpTrainTitle = Utils.findRequiredViewAsType(source, R.id.item_icp_train_title, "field 'itemIcpTrainTitle'", TextView.class);
    target.itemIcpTrainTitleF = Utils.findRequiredViewAsType(source, R.id.item_icp_train_title_f, "field 'itemIcpTrainTitleF'", TextView.class);
    target.itemIcpTrainTypePrice = Utils.findRequiredViewAsType(source, R.id.item_icp_train_type_price, "field 'itemIcpTrainTypePrice'", TextView.class);
    target.itemIcpTrainType = Utils.findRequiredViewAsType(source, R.id.item_icp_train_type, "field 'itemIcpTrainType'", LinearLayout.class);
    target.itemIcpTrainTimeValue = Utils.findRequiredViewAsType(source, R.id.item_icp_train_time_value, "field 'itemIcpTrainTimeValue'", TextView.class);
    target.itemIcpTrainTim = Utils.findRequiredViewAsType(source, R.id.item_icp_train_time, "field 'itemIcpTrainTim'", LinearLayout.class);
    target.icpOrderPs = Utils.findRequiredViewAsType(source, R.id.icp_order_ps, "field 'icpOrderPs'", TextView.class);
    target.itemIcpTrainTypeBuycount = Utils.findRequiredViewAsType(source, R.id.item_icp_train_type_buycount, "field 'itemIcpTrainTypeBuycount'", TextView.class);
    target.courseAuthorRelayout = Utils.findRequiredViewAsType(source, R.id.course_author_relayout, "field 'courseAuthorRelayout'", RelativeLayout.class);
    target.commitOrderPrice = Utils.findRequiredViewAsType(source, R.id.commit_order_price, "field 'commitOrderPrice'", TextView.class);
    target.courseAuthor = Utils.findRequiredViewAsType(source, R.id.course_author, "field 'courseAuthor'", TextView.class);
    target.courseAuthorIntro = Utils.findRequiredViewAsType(source, R.id.course_author_intro, "field 'courseAuthorIntro'", TextView.class);
    // The submit view, like the back view, is bound both as a field and as a click source, so it
    // is looked up untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.commit_order, "field 'commitOrder' and method 'onClick'");
    target.commitOrder = Utils.castView(view, R.id.commit_order, "field 'commitOrder'", TextView.class);
    commitOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPSureOrderActivity target = this.target;
    // A second unbind fails here instead of silently touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.itemIcpTrainHead = null;
    target.itemIcpTrainTitle = null;
    target.itemIcpTrainTitleF = null;
    target.itemIcpTrainTypePrice = null;
    target.itemIcpTrainType = null;
    target.itemIcpTrainTimeValue = null;
    target.itemIcpTrainTim = null;
    target.icpOrderPs = null;
    target.itemIcpTrainTypeBuycount = null;
    target.courseAuthorRelayout = null;
    target.commitOrderPrice = null;
    target.courseAuthor = null;
    target.courseAuthorIntro = null;
    target.commitOrder = null;

    // Listeners are removed so the views no longer hold a path back to the activity through
    // target.onClick.
    backTopbarClickView.setOnClickListener(null);
    backTopbarClickView = null;
    commitOrderClickView.setOnClickListener(null);
    commitOrderClickView = null;
  }
}
