/*
 * Connects the views of the order-confirmation screen to fields of an AdvanceOrderAffirmActivity
 * and routes two clicks to its methods. The constructor finds each view by id under a root view
 * and stores it in the matching field of the target. For the commit button and the back icon it
 * also installs debouncing listeners that call onViewClicked and back. unbind reverses all of this
 * and may run only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.NumberAddSubView;

import com.ixvanex.elec.pandemimi.R;

public class AdvanceOrderAffirmActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second unbind can be detected; null means the bindings are already
   * cleared.
   */
  private AdvanceOrderAffirmActivity target;

  /**
   * Kept only so that unbind can detach the commit button's listener after the target's own field
   * has been nulled.
   */
  private View btnCommitView;
  private View backTopbarView;

  @UiThread
  public AdvanceOrderAffirmActivity_ViewBinding(AdvanceOrderAffirmActivity target) {
    // Uses the window's decor view as the root, so every id looked up in the two-argument
    // constructor must be inside the activity's content; a required view that is missing makes its
    // lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvanceOrderAffirmActivity_ViewBinding(final AdvanceOrderAffirmActivity target, View source) {
    this.target = target;

    View view;
    target.advanceOrderImg = Utils.findRequiredViewAsType(source, R.id.advance_order_img, "field 'advanceOrderImg'", ImageView.class);
    target.advanceName = Utils.findRequiredViewAsType(source, R.id.advance_name, "field 'advanceName'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.predeposit = Utils.findRequiredViewAsType(source, R.id.predeposit, "field 'predeposit'", TextView.class);
    target.numberGoods = Utils.findRequiredViewAsType(source, R.id.number_goods, "field 'numberGoods'", TextView.class);
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    target.leaveWords = Utils.findRequiredViewAsType(source, R.id.leave_words, "field 'leaveWords'", EditText.class);
    // The view is fetched untyped first because it has two roles: it is cast for the field and
    // kept raw in btnCommitView for the listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on commit calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.numberAdd = Utils.findRequiredViewAsType(source, R.id.number_add, "field 'numberAdd'", NumberAddSubView.class);
    target.advanceDec = Utils.findRequiredViewAsType(source, R.id.advance_dec, "field 'advanceDec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'back'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceOrderAffirmActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advanceOrderImg = null;
    target.advanceName = null;
    target.shopName = null;
    target.predeposit = null;
    target.numberGoods = null;
    target.moneyTotal = null;
    target.leaveWords = null;
    target.btnCommit = null;
    target.numberAdd = null;
    target.advanceDec = null;
    target.backTopbar = null;
    target.titleTopbar = null;

    // Detaching the anonymous listeners, which hold the target, keeps them from outliving the
    // binding.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
