/*
 * Finds the web view in the activity's window and stores it in the activity's webView field.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

/**
 * Binds views in the activity's layout to its fields; unbind() reverses it and may run only once.
 */
public class RedPacketInstructionsActivity_ViewBinding implements Unbinder {
  private RedPacketInstructionsActivity target;

  @UiThread
  public RedPacketInstructionsActivity_ViewBinding(RedPacketInstructionsActivity target) {
    // Searches the whole window, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketInstructionsActivity_ViewBinding(RedPacketInstructionsActivity target, View source) {
    this.target = target;

    // Throws with the quoted description if web_view is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketInstructionsActivity target = this.target;
    // Nulling target here makes any second unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
