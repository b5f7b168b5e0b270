/*
 * Binds MyBrandCardActivity's six view fields to views found by id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which fails at bind time when an id is missing or its view
 * has another type. unbind may run only once per binding.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBrandCardActivity_ViewBinding implements Unbinder {
    private MyBrandCardActivity target;

    @UiThread
    public MyBrandCardActivity_ViewBinding(MyBrandCardActivity target) {
        // The decor view is the window's root, so every id in the activity's content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBrandCardActivity_ViewBinding(MyBrandCardActivity target, View source) {
        this.target = target;

        // The field names passed as strings appear only in ButterKnife's error message when a
        // lookup fails.
        target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tvBarRight, "field 'tvBarRight'", TextView.class);
        target.tv_total_balance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tv_total_balance'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBrandCardActivity target = this.target;
        // The target is set to null on the first call, so a second unbind throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBarLeft = null;
        target.tv_bar_title = null;
        target.tvBarRight = null;
        target.tv_total_balance = null;
        target.recycler = null;
        target.refreshLayout = null;
    }
}
