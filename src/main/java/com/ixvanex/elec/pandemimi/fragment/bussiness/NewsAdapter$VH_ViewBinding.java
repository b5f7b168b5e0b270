/*
 * Finds the news row's content TextView by id and stores it in the holder's tvContent; unbind
 * nulls it again.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class NewsAdapter$VH_ViewBinding implements Unbinder {
  private NewsAdapter.VH target;

  @UiThread
  public NewsAdapter$VH_ViewBinding(NewsAdapter.VH target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.VH target = this.target;
    // The target is nulled before the field, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
