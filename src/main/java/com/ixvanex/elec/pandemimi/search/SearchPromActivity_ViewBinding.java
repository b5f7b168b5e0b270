/*
 * Looks up the search screen's views in a root view by id, stores them in the activity's fields,
 * and sends clicks on the back area and the search-text area to the activity's onViewClicked. All
 * binding happens in the constructor, so the activity's layout must already be set when it runs,
 * and unbind undoes each step once.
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

public class SearchPromActivity_ViewBinding implements Unbinder {
  private SearchPromActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared; the
   * search-text view below is kept for the same reason.
   */
  private View viewBackIconLayout;

  private View viewSearchTextLayout;

  @UiThread
  public SearchPromActivity_ViewBinding(SearchPromActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPromActivity_ViewBinding(final SearchPromActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "field 'backIconLayout' and method 'onViewClicked'");
    target.backIconLayout = Utils.castView(view, R.id.back_icon_layout, "field 'backIconLayout'", LinearLayout.class);
    viewBackIconLayout = view;
    // The debouncing listener suppresses repeated clicks that arrive before it re-enables itself,
    // so a rapid double tap reaches onViewClicked once.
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
    SearchPromActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIconLayout = null;
    target.searchMainEdt = null;
    target.searchMainEdtLayout = null;
    target.searchTextBtn = null;
    target.searchTextLayout = null;
    target.searchContent = null;

    viewBackIconLayout.setOnClickListener(null);
    viewBackIconLayout = null;
    viewSearchTextLayout.setOnClickListener(null);
    viewSearchTextLayout = null;
  }
}
