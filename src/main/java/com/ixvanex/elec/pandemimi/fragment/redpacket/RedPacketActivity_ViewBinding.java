/*
 * Binds RedPacketActivity's annotated fields to views found in the layout and routes clicks on
 * rl_get_red_tag to onViewClicked; unbind reverses both.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.NavigationBar;

import com.ixvanex.elec.pandemimi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  private View rlGetRedTagClickView;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type; the quoted text names the field
    // in that error.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.redTagClick = Utils.findRequiredViewAsType(source, R.id.red_tag_click, "field 'redTagClick'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. The view is kept so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_get_red_tag, "field 'rl_get_red_tag' and method 'onViewClicked'");
    target.rl_get_red_tag = Utils.castView(view, R.id.rl_get_red_tag, "field 'rl_get_red_tag'", RelativeLayout.class);
    rlGetRedTagClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not launch the receive
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.redTagClick = null;
    target.rl_get_red_tag = null;

    rlGetRedTagClickView.setOnClickListener(null);
    rlGetRedTagClickView = null;
  }
}
