/*
 * Connects the fragment's bound fields to views in its layout and routes clicks on the retry image
 * to onViewClicked. The constructor looks up each view by id and fails if it is missing or of the
 * wrong type. unbind nulls those fields and detaches the click listener; a second call throws
 * IllegalStateException.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;

public class PurchaselistingFragment_ViewBinding implements Unbinder {
  private PurchaselistingFragment target;

  /**
   * Kept so unbind can remove the click listener from the retry image.
   */
  private View resetAgainView;

  @UiThread
  public PurchaselistingFragment_ViewBinding(final PurchaselistingFragment target, View source) {
    this.target = target;

    target.purNoData = Utils.findRequiredViewAsType(source, R.id.pur_no_datas, "field 'purNoData'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
    target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    resetAgainView = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap does not
    // start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.purchaselistingRefresh = Utils.findRequiredViewAsType(source, R.id.purchaselisting_refresh, "field 'purchaselistingRefresh'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaselistingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purNoData = null;
    target.resetAgain = null;
    target.purchaselistingRefresh = null;

    resetAgainView.setOnClickListener(null);
    resetAgainView = null;
  }
}
