/*
 * Binds the views of a SearchActivity layout to the activity's fields and sends clicks on the back
 * and search-text layouts to its onViewClicked handler. unbind undoes all of this. The constructor
 * finds each view in source by id. A lookup throws with the quoted field description if the id is
 * missing or the view has another type. The two clickable views are also kept in this class, so
 * unbind can still detach their listeners after it nulls the activity's fields.
 */
package com.ixvanex.elec.pandemimi.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View viewBackIconLayout;
    private View viewSearchTextLayout;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_icon_layout, "field 'backIconLayout' and method 'onViewClicked'");
        target.backIconLayout = Utils.castView(view, R.id.back_icon_layout, "field 'backIconLayout'", LinearLayout.class);
        // Kept here so unbind can clear the listener after target.backIconLayout has been set to
        // null.
        viewBackIconLayout = view;
        // The debouncing listener drops rapid repeat clicks. Both clickable layouts share
        // onViewClicked, which receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
        target.searchMainEdtLayout = Utils.findRequiredViewAsType(source, R.id.search_main_edt_layout, "field 'searchMainEdtLayout'", LinearLayout.class);
        target.searchTextBtn = Utils.findRequiredViewAsType(source, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search_text_layout, "field 'searchTextLayout' and method 'onViewClicked'");
        target.searchTextLayout = Utils.castView(view, R.id.search_text_layout, "field 'searchTextLayout'", LinearLayout.class);
        viewSearchTextLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here instead of
        // dereferencing nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIconLayout = null;
        target.searchMainEdt = null;
        target.searchMainEdtLayout = null;
        target.searchTextBtn = null;
        target.searchTextLayout = null;
        target.searchContent = null;

        // Detaching the listeners matters because the anonymous listeners capture target, and they
        // would keep the activity reachable through its views.
        viewBackIconLayout.setOnClickListener(null);
        viewBackIconLayout = null;
        viewSearchTextLayout.setOnClickListener(null);
        viewSearchTextLayout = null;
    }
}
