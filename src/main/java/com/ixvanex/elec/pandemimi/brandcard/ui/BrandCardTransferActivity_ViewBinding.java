/*
 * Connects BrandCardTransferActivity's twelve view fields to views in its layout and clears them
 * again. The one-argument constructor uses the activity's decor view as the search root. The
 * two-argument constructor looks up each id under source and assigns the matching field, failing
 * if a view is missing or of another type. unbind nulls every field and works once; a second call
 * throws IllegalStateException.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.AmountEditText;

public class BrandCardTransferActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private BrandCardTransferActivity target;

  @UiThread
  public BrandCardTransferActivity_ViewBinding(BrandCardTransferActivity target) {
    // The decor view contains the whole content layout, so every id in
    // activity_brand_card_transfer can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardTransferActivity_ViewBinding(BrandCardTransferActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_my_brandcard_name = Utils.findRequiredViewAsType(source, R.id.tv_my_brandcard_name, "field 'tv_my_brandcard_name'", TextView.class);
    target.tv_brandcard_amount = Utils.findRequiredViewAsType(source, R.id.tv_brandcard_amount, "field 'tv_brandcard_amount'", TextView.class);
    target.tv_can_use_brand = Utils.findRequiredViewAsType(source, R.id.tv_can_use_brand, "field 'tv_can_use_brand'", TextView.class);
    target.const_transfer = Utils.findRequiredViewAsType(source, R.id.const_transfer, "field 'const_transfer'", ConstraintLayout.class);
    target.tv_transfer_brandcard = Utils.findRequiredViewAsType(source, R.id.tv_transfer_brandcard, "field 'tv_transfer_brandcard'", TextView.class);
    target.tv_transfer_can_user_brandcard = Utils.findRequiredViewAsType(source, R.id.tv_transfer_can_user_brandcard, "field 'tv_transfer_can_user_brandcard'", TextView.class);
    target.tv_notice_1 = Utils.findRequiredViewAsType(source, R.id.tv_notice_1, "field 'tv_notice_1'", TextView.class);
    target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
    target.tv_transfer_amount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_amount, "field 'tv_transfer_amount'", AmountEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCardTransferActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no view references after unbinding.
    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.tv_my_brandcard_name = null;
    target.tv_brandcard_amount = null;
    target.tv_can_use_brand = null;
    target.const_transfer = null;
    target.tv_transfer_brandcard = null;
    target.tv_transfer_can_user_brandcard = null;
    target.tv_notice_1 = null;
    target.tv_button = null;
    target.tv_transfer_amount = null;
  }
}
