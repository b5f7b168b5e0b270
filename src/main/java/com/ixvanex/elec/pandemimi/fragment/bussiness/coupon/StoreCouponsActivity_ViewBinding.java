/*
 * Connects StoreCouponsActivity's bound fields and its onViewClicked handler to views in its
 * layout, and undoes that in unbind. The constructor looks up title_topbar, btn_right,
 * magic_indicator and view_pager. It routes clicks on btn_right and back_topbar through debouncing
 * listeners to onViewClicked, and keeps those two views in fields so unbind can clear their
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreCouponsActivity_ViewBinding implements Unbinder {
  private StoreCouponsActivity target;

  private View view2131296515;

  private View view2131296445;

  @UiThread
  public StoreCouponsActivity_ViewBinding(StoreCouponsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // that is why setContentView precedes ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCouponsActivity_ViewBinding(final StoreCouponsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the type differs, and the description
    // string becomes part of that error message.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    // Kept so unbind can detach this listener later.
    view2131296515 = view;
    // A debouncing listener drops a click that arrives too soon after the previous one, which
    // prevents double launches of the coupon-center screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onViewClicked'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw, instead of nulling fields
    // twice.
    this.target = null;

    target.titleTopbar = null;
    target.btnRight = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
