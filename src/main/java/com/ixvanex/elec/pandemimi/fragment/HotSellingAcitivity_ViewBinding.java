/*
 * Binds the views of a HotSellingAcitivity to its fields and routes back-button clicks to
 * onViewClicked, then clears them again in unbind. The one-argument constructor looks up views in
 * the activity's window decor view. The two-argument one finds each view by id and fails when a
 * required view is absent. unbind nulls every bound field and detaches the click listener; calling
 * it a second time throws IllegalStateException.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotSellingAcitivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HotSellingAcitivity target;

    /**
     * Keeps the back button view so that unbind can remove its click listener.
     */
    private View view2131296445;

    @UiThread
    public HotSellingAcitivity_ViewBinding(HotSellingAcitivity target) {
        // Searching the decor view covers the whole window, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotSellingAcitivity_ViewBinding(final HotSellingAcitivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
        target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
        view2131296445 = view;
        // DebouncingOnClickListener filters out repeated clicks arriving in quick succession
        // before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_img_bg = Utils.findRequiredViewAsType(source, R.id.iv_img_bg, "field 'iv_img_bg'", ImageView.class);
        target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
        target.iv_hot_selling_top_image = Utils.findRequiredViewAsType(source, R.id.iv_hot_selling_top_image, "field 'iv_hot_selling_top_image'", ImageView.class);
        target.rv_sellwell_goods = Utils.findRequiredViewAsType(source, R.id.rv_sellwell_goods, "field 'rv_sellwell_goods'", RecyclerView.class);
        target.ll_goods_list = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'll_goods_list'", LinearLayout.class);
        target.refresh_layout_hot_selling = Utils.findRequiredViewAsType(source, R.id.refresh_layout_hot_selling, "field 'refresh_layout_hot_selling'", SmartRefreshLayout.class);
        target.scroll_view_hot_selling = Utils.findRequiredViewAsType(source, R.id.scroll_view_hot_selling, "field 'scroll_view_hot_selling'", NestedScrollView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.rl_top_title_bar, "field 'topBar'", RelativeLayout.class);
        target.rl_hot_selling_outer = Utils.findRequiredViewAsType(source, R.id.rl_hot_selling_outer, "field 'rl_hot_selling_outer'", RelativeLayout.class);
        target.rl_hot_selling_inner = Utils.findRequiredViewAsType(source, R.id.rl_hot_selling_inner, "field 'rl_hot_selling_inner'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotSellingAcitivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTopbar = null;
        target.iv_img_bg = null;
        target.titleTopbar = null;
        target.iv_hot_selling_top_image = null;
        target.rv_sellwell_goods = null;
        target.ll_goods_list = null;
        target.refresh_layout_hot_selling = null;
        target.scroll_view_hot_selling = null;
        target.topBar = null;
        target.rl_hot_selling_outer = null;
        target.rl_hot_selling_inner = null;

        // Removes the listener so the view no longer reaches the activity through it.
        view2131296445.setOnClickListener(null);
        view2131296445 = null;
    }
}
