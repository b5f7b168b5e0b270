/*
 * Wires PromotionActivity to its layout: the constructor looks up each view by id under the given
 * root, stores it in the activity's fields and routes taps on the back arrow to back(), and unbind
 * reverses all of it.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class PromotionActivity_ViewBinding implements Unbinder {
  private PromotionActivity target;

  private View viewBackTopbar;

  @UiThread
  public PromotionActivity_ViewBinding(PromotionActivity target) {
    // Searches from the window's decor view, so setContentView has to run first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of another type, naming the field in the
    // quoted text, so a layout that drops one of these ids fails at bind time.
    target.promotionRadio = Utils.findRequiredViewAsType(source, R.id.promotion_listing_radio, "field 'promotionRadio'", RadioButton.class);
    target.purchaseRadio = Utils.findRequiredViewAsType(source, R.id.promotion_purchase_radio, "field 'purchaseRadio'", RadioButton.class);
    target.procedureRadio = Utils.findRequiredViewAsType(source, R.id.promotion_procedure_radio, "field 'procedureRadio'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'back'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    // Kept so unbind can detach the click listener; the debouncing listener filters rapid repeated
    // taps before calling back().
    viewBackTopbar = view;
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
    PromotionActivity target = this.target;
    // A second unbind throws; nulling target first is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionRadio = null;
    target.purchaseRadio = null;
    target.procedureRadio = null;
    target.radioGroup = null;
    target.content = null;
    target.backTopbar = null;
    target.titleTopbar = null;

    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
  }
}
