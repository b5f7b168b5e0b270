/*
 * Binds the refund list screen's views onto fields of its RefundAcitvity target with Butter Knife
 * helpers, and routes clicks on the back and reset views to the target's onViewClicked(View).
 * Every lookup is required and fails when an id is missing, so the constructor must run after the
 * activity's content view is set. unbind() then clears the fields and detaches the listeners, and
 * it may be called only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class RefundAcitvity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can clear its fields. It is set to null once unbound, which is how a second
     * unbind is detected.
     */
    private RefundAcitvity target;

    /**
     * Holds a view that received a click listener, so unbind() can detach exactly that listener.
     */
    private View view2131296445;
    private View view2131298187;

    @UiThread
    public RefundAcitvity_ViewBinding(RefundAcitvity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundAcitvity_ViewBinding(final RefundAcitvity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
        target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
        view2131296445 = view;
        // Both clickable views share one onViewClicked(View) handler, which tells them apart by
        // the clicked view. The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
        target.searchTopbar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.reset_again, "field 'resetAgain' and method 'onViewClicked'");
        target.resetAgain = Utils.castView(view, R.id.reset_again, "field 'resetAgain'", ImageView.class);
        view2131298187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RefundAcitvity target = this.target;
        // A second unbind() fails fast here instead of dereferencing listener views that were
        // already cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backTopbar = null;
        target.titleTopbar = null;
        target.searchTopbar = null;
        target.listView = null;
        target.resetAgain = null;
        target.noDataTitles = null;
        target.noDataLayout = null;

        view2131296445.setOnClickListener(null);
        view2131296445 = null;
        view2131298187.setOnClickListener(null);
        view2131298187 = null;

        this.target = null;
    }
}
