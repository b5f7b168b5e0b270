/*
 * Connects an ApiVersionActivity to its six views by finding each required view under a root and
 * assigning it to the matching activity field. Only btnUpgrade gets a click listener, which calls
 * the activity's no-argument onClick. The one-argument constructor uses the window's decor view as
 * the root. unbind nulls every field, removes that listener, and throws if it is called again.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NumberProgressBar;

public class ApiVersionActivity_ViewBinding implements Unbinder {
  private ApiVersionActivity target;

  /**
   * Holds the btnUpgrade view so unbind can still reach it and remove its listener after the field
   * is cleared.
   */
  private View view2131296523;

  @UiThread
  public ApiVersionActivity_ViewBinding(ApiVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiVersionActivity_ViewBinding(final ApiVersionActivity target, View source) {
    this.target = target;

    View view;
    target.ivImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_image_logo, "field 'ivImageLogo'", ImageView.class);
    target.tvUpgradeDescription = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_description, "field 'tvUpgradeDescription'", TextView.class);
    // The description mentions both the field and the method because this single lookup serves the
    // field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onClick'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", TextView.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped because the activity's onClick takes no parameters.
        target.onClick();
      }
    });
    target.progressBarNum = Utils.findRequiredViewAsType(source, R.id.progress_bar_num, "field 'progressBarNum'", NumberProgressBar.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiVersionActivity target = this.target;
    // target doubles as the "still bound" flag; it is nulled straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageLogo = null;
    target.tvUpgradeDescription = null;
    target.btnUpgrade = null;
    target.progressBarNum = null;
    target.tvDescription = null;
    target.llProgress = null;

    view2131296523.setOnClickListener(null);
    view2131296523 = null;
  }
}
