/*
 * Binds VersionInfoAcitvity's views: it finds four views by id under a root view, stores them in
 * the activity's fields, and gives two of them debounced click handlers that call onViewClicked
 * and onBack. unbind reverses this once, nulling the fields and removing both listeners.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class VersionInfoAcitvity_ViewBinding implements Unbinder {
  private VersionInfoAcitvity target;

  private View versionUpdateView;

  private View backTopbarView;

  @UiThread
  public VersionInfoAcitvity_ViewBinding(VersionInfoAcitvity target) {
    // The decor view root means the content view must already be set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionInfoAcitvity_ViewBinding(final VersionInfoAcitvity target, View source) {
    this.target = target;

    View view;
    target.versionValue = Utils.findRequiredViewAsType(source, R.id.version_value, "field 'versionValue'", TextView.class);
    // The description text is only used in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.version_update, "field 'versionUpdate' and method 'onViewClicked'");
    target.versionUpdate = Utils.castView(view, R.id.version_update, "field 'versionUpdate'", TextView.class);
    // The view is kept so unbind can remove its click listener later.
    versionUpdateView = view;
    // The debouncing listener ignores rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onBack'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    backTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoAcitvity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionValue = null;
    target.versionUpdate = null;
    target.backTopbar = null;
    target.titleTopbar = null;

    // Listeners are removed so the views no longer reference the activity through these handlers.
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    backTopbarView.setOnClickListener(null);
    backTopbarView = null;
  }
}
