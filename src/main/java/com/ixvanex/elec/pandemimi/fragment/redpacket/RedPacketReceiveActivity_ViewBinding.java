/*
 * Connects a RedPacketReceiveActivity's view fields to views found by id and later clears them.
 * The constructor fills all six fields at once and fails if any view is missing or of the wrong
 * type. unbind nulls the same fields and may be called only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sollarix.widget.NavigationBar;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

public class RedPacketReceiveActivity_ViewBinding implements Unbinder {
    private RedPacketReceiveActivity target;

    @UiThread
    public RedPacketReceiveActivity_ViewBinding(RedPacketReceiveActivity target) {
        // Looks the views up in the activity window's decor view, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketReceiveActivity_ViewBinding(RedPacketReceiveActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the stated class; the
        // quoted field name goes into that error.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.redPacketReceiver = Utils.findRequiredViewAsType(source, R.id.red_packet_receiver, "field 'redPacketReceiver'", NOMoveListView.class);
        target.redPacketReceiverPull = Utils.findRequiredViewAsType(source, R.id.red_packet_receiver_pull, "field 'redPacketReceiverPull'", PullToRefreshScrollView.class);
        target.resetAgain = Utils.findRequiredViewAsType(source, R.id.reset_again, "field 'resetAgain'", ImageView.class);
        target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketReceiveActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBar = null;
        target.redPacketReceiver = null;
        target.redPacketReceiverPull = null;
        target.resetAgain = null;
        target.noDataTitles = null;
        target.noDataLayout = null;
    }
}
