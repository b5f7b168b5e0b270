/*
 * Binds the view fields of SeckillAcitvity to views found by id under a root view and routes
 * clicks on back_topbar to the activity's onViewClicked. The constructor fills every field at
 * once, and unbind reverses it by clearing those fields and the click listener. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.ixvanex.elec.pandemimi.fragment.seckill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.countdownview.CountdownView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.utils.ResizableImageView;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

public class SeckillAcitvity_ViewBinding implements Unbinder {
    private SeckillAcitvity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View backTopbarView;

    @UiThread
    public SeckillAcitvity_ViewBinding(SeckillAcitvity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeckillAcitvity_ViewBinding(final SeckillAcitvity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
        target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
        backTopbarView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // Each lookup also checks the view's type and fails with the given field description when
        // it does not match.
        target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ResizableImageView.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdownView'", CountdownView.class);
        target.llSeckillDoing = Utils.findRequiredViewAsType(source, R.id.ll_seckill_doing, "field 'llSeckillDoing'", LinearLayout.class);
        target.seckillTime = Utils.findRequiredViewAsType(source, R.id.seckill_time, "field 'seckillTime'", TextView.class);
        target.llSeckillTime = Utils.findRequiredViewAsType(source, R.id.ll_seckill_time, "field 'llSeckillTime'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NOMoveListView.class);
        target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'pullScrollView'", PullToRefreshScrollView.class);
        target.resetAgain = Utils.findRequiredViewAsType(source, R.id.reset_again, "field 'resetAgain'", ImageView.class);
        target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeckillAcitvity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind fails the null check above.
        this.target = null;

        target.backTopbar = null;
        target.topImage = null;
        target.countdownView = null;
        target.llSeckillDoing = null;
        target.seckillTime = null;
        target.llSeckillTime = null;
        target.listView = null;
        target.pullScrollView = null;
        target.resetAgain = null;
        target.noDataTitles = null;
        target.noDataLayout = null;

        // Removing the listener drops the anonymous listener's reference to target, so the view no
        // longer holds on to the activity.
        backTopbarView.setOnClickListener(null);
        backTopbarView = null;

    }
}
