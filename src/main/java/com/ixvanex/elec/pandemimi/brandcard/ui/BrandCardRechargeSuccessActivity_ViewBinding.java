/*
 * Binds the six views of BrandCardRechargeSuccessActivity to its fields by id and clears them on
 * unbind. The one-argument constructor uses the decor view as the search root. Each
 * findRequiredViewAsType call casts to the stated type and reports the quoted field name when a
 * view is missing or of another type.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class BrandCardRechargeSuccessActivity_ViewBinding implements Unbinder {
  private BrandCardRechargeSuccessActivity target;

  @UiThread
  public BrandCardRechargeSuccessActivity_ViewBinding(BrandCardRechargeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardRechargeSuccessActivity_ViewBinding(BrandCardRechargeSuccessActivity target,
      View source) {
    this.target = target;

    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    // reset_again is bound as an ImageView and no_data_button as a TextView, so the layout views
    // must have these types.
    target.reset_again = Utils.findRequiredViewAsType(source, R.id.reset_again, "field 'reset_again'", ImageView.class);
    target.no_data_titles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'no_data_titles'", TextView.class);
    target.no_data_button = Utils.findRequiredViewAsType(source, R.id.no_data_button, "field 'no_data_button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCardRechargeSuccessActivity target = this.target;
    // Throws on a second unbind, because the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.reset_again = null;
    target.no_data_titles = null;
    target.no_data_button = null;
  }
}
