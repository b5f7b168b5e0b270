/*
 * Connects PurchasedlistingActivity's annotated fields to views found by id under a root view, and
 * routes clicks on back_topbar to onBackTopbarClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind clears every field and removes the click listener,
 * after which the binding cannot be used again.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PurchasedlistingActivity_ViewBinding implements Unbinder {
    private PurchasedlistingActivity target;

    /**
     * The back view is kept so unbind can remove its click listener.
     */
    private View viewBackTopbar;

    @UiThread
    public PurchasedlistingActivity_ViewBinding(PurchasedlistingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchasedlistingActivity_ViewBinding(final PurchasedlistingActivity target, View source) {
        this.target = target;

        View view;
        // These lookups throw with the quoted field description when a view is missing or has the
        // wrong type, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onBackTopbarClicked'");
        target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
        viewBackTopbar = view;
        // The debouncing listener filters rapid repeated clicks before calling
        // onBackTopbarClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackTopbarClicked();
            }
        });
        target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
        target.searchTopbar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchasedlistingActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTopbar = null;
        target.titleTopbar = null;
        target.searchTopbar = null;
        target.indicator = null;
        target.llIndicator = null;
        target.viewPager = null;

        viewBackTopbar.setOnClickListener(null);
        viewBackTopbar = null;
    }
}
