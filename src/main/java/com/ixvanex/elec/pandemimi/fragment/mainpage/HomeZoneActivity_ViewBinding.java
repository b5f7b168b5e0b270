/*
 * Binds the views of HomeZoneActivity's layout to its fields and sends clicks on the back button
 * and on the show_badview_rela container to target.onViewClicked. The constructor looks up each id
 * under a root view and casts it to the field's type. unbind then clears those fields and detaches
 * both listeners, and it can run only once for each binding.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.support.utils.CircleBadgeView;
import com.ixvanex.elec.pandemimi.R;

public class HomeZoneActivity_ViewBinding implements Unbinder {
  private HomeZoneActivity target;

  /**
   * Kept, as viewShowBadviewRela is, only so that unbind can remove the click listener set on that
   * view.
   */
  private View viewBackTopbar;

  private View viewShowBadviewRela;

  @UiThread
  public HomeZoneActivity_ViewBinding(HomeZoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeZoneActivity_ViewBinding(final HomeZoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and puts the quoted description in
    // its message. The found view then serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    viewBackTopbar = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.searchTopbar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.showBadview = Utils.findRequiredViewAsType(source, R.id.show_badview, "field 'showBadview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.show_badview_rela, "field 'showBadviewRela' and method 'onViewClicked'");
    target.showBadviewRela = Utils.castView(view, R.id.show_badview_rela, "field 'showBadviewRela'", RelativeLayout.class);
    viewShowBadviewRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagBadgeview = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'tagBadgeview'", CircleBadgeView.class);
    target.showBadviewFrame = Utils.findRequiredViewAsType(source, R.id.show_badview_frame, "field 'showBadviewFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeZoneActivity target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchTopbar = null;
    target.webView = null;
    target.showBadview = null;
    target.showBadviewRela = null;
    target.tagBadgeview = null;
    target.showBadviewFrame = null;

    // Removes the anonymous listeners, which hold the activity, before the saved view references
    // are dropped.
    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
    viewShowBadviewRela.setOnClickListener(null);
    viewShowBadviewRela = null;
  }
}
