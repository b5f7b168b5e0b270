/*
 * Binds the fragment's pull-to-refresh grid by id and clears it on unbind. The lookup throws if
 * the id is missing or the view has another class, and a second unbind call throws.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;

public class GoodslistingFragment_ViewBinding implements Unbinder {
    private GoodslistingFragment target;

    @UiThread
    public GoodslistingFragment_ViewBinding(GoodslistingFragment target, View source) {
        this.target = target;

        target.promotionlistingRefresh = Utils.findRequiredViewAsType(source, R.id.promotionlisting_refresh, "field 'promotionlistingRefresh'", PullToRefreshGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodslistingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's grid field is null, so it must not be used once the view is
        // destroyed.
        target.promotionlistingRefresh = null;
    }
}
