/*
 * Binds Refund2Activity's six annotated view fields to views found by id, searching from the
 * window's decor view when no root is given. unbind clears the fields again and throws if it is
 * called twice. No click listeners are attached here; the activity sets its own in initView.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class Refund2Activity_ViewBinding implements Unbinder {
  private Refund2Activity target;

  @UiThread
  public Refund2Activity_ViewBinding(Refund2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Refund2Activity_ViewBinding(Refund2Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tab_bar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Refund2Activity target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails at this check instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_select = null;
    target.tv_select = null;
    target.iv_select = null;
    target.tab_bar = null;
    target.view_pager = null;
  }
}
