/*
 * Binds the success screen's four view fields in the same way as the transfer screen's binding.
 * Views are looked up under the decor view, or under a given source view, and each must exist with
 * the expected type. unbind clears them and throws IllegalStateException if called twice.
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

public class BrandCardTransferSuccessActivity_ViewBinding implements Unbinder {
  private BrandCardTransferSuccessActivity target;

  @UiThread
  public BrandCardTransferSuccessActivity_ViewBinding(BrandCardTransferSuccessActivity target) {
    // The decor view is used as the root, so lookups cover the whole
    // activity_brand_card_transfer_success layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardTransferSuccessActivity_ViewBinding(BrandCardTransferSuccessActivity target,
      View source) {
    this.target = target;

    // A missing id or wrong view class throws, naming the field from the quoted text.
    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCardTransferSuccessActivity target = this.target;
    // target is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.tv_button = null;
  }
}
