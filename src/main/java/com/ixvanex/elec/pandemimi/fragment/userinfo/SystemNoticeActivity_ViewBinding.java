/*
 * Binds a SystemNoticeActivity's views by resource id into its fields and routes taps on the back
 * icon to its onBack method. The constructor fills the fields and unbind clears them, so unbind
 * must come after binding and only once. The back icon view is kept apart from the target's fields
 * so its click listener can be detached on unbind.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class SystemNoticeActivity_ViewBinding implements Unbinder {

    private SystemNoticeActivity target;

    /**
     * Held separately from target.backIcon so unbind can remove the click listener even after the
     * target's fields are nulled.
     */
    private View backIconView;

    @UiThread
    public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
        // Binds against the window's decor view, so every id looked up below must be somewhere in
        // the activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
        this.target = target;

        View view;

        // The description string appears in the error ButterKnife raises when the id is absent,
        // naming both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onBack'");
        target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
        backIconView = view;
        // A debouncing listener drops taps that arrive while an earlier tap is still being
        // handled, so rapid double taps call onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });

        target.backRela = Utils.findRequiredViewAsType(source, R.id.back_rela, "field 'backRela'", RelativeLayout.class);
        target.cateTitle = Utils.findRequiredViewAsType(source, R.id.cate_title, "field 'cateTitle'", TextView.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
        target.activitySearchPageNukonw = Utils.findRequiredViewAsType(source, R.id.activity_search_page_nukonw, "field 'activitySearchPageNukonw'", LinearLayout.class);
        target.activitySystemNotice = Utils.findRequiredViewAsType(source, R.id.activity_system_notice, "field 'activitySystemNotice'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNoticeActivity target = this.target;
        // Guards against a second unbind, when target and backIconView would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the activity once
        // unbinding has started.
        this.target = null;

        target.backIcon = null;
        target.backRela = null;
        target.cateTitle = null;
        target.searchIcon = null;
        target.topSearchView = null;
        target.mListView = null;
        target.activitySearchPageNukonw = null;
        target.activitySystemNotice = null;

        // Detaching the listener drops the anonymous class's reference to the final target
        // captured in the constructor.
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
