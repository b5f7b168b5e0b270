/*
 * Connects SearchNewActivity's view fields to views in its layout and sends clicks on four of
 * those views to onViewClicked. The constructor finds each view by id under the given root and
 * fails when a view is missing or has the wrong type. unbind clears the fields and detaches the
 * listeners, and it can succeed only once.
 */
package com.ixvanex.elec.pandemimi.search.new_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class SearchNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as cleared.
   */
  private SearchNewActivity target;

  /**
   * Keeps the clicked views so unbind can detach their listeners after the activity fields are
   * nulled.
   */
  private View clearInputCondView;

  private View searchMainEdtView;

  private View searchTextBtnView;

  private View backIconLayoutView;

  @UiThread
  public SearchNewActivity_ViewBinding(SearchNewActivity target) {
    // Looks up views under the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNewActivity_ViewBinding(final SearchNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clear_input_condit, "field 'clearInputCondit' and method 'onViewClicked'");
    target.clearInputCondit = Utils.castView(view, R.id.clear_input_condit, "field 'clearInputCondit'", ImageView.class);
    clearInputCondView = view;
    // A debouncing listener drops a quick repeat click instead of calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // The search box is bound both as a field and for clicks. Its click case in onViewClicked does
    // nothing.
    view = Utils.findRequiredView(source, R.id.search_main_edt, "field 'searchMainEdt' and method 'onViewClicked'");
    target.searchMainEdt = Utils.castView(view, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    searchMainEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text_btn, "field 'searchTextBtn' and method 'onViewClicked'");
    target.searchTextBtn = Utils.castView(view, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    searchTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_search_title = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tv_search_title'", TextView.class);
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", LinearLayout.class);
    target.ll_search_tab = Utils.findRequiredViewAsType(source, R.id.ll_search_tab, "field 'll_search_tab'", LinearLayout.class);
    // back_icon_layout has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "method 'onViewClicked'");
    backIconLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearInputCondit = null;
    target.content = null;
    target.searchMainEdt = null;
    target.searchTextBtn = null;
    target.tv_search_title = null;
    target.topSearchView = null;
    target.ll_search_tab = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    clearInputCondView.setOnClickListener(null);
    clearInputCondView = null;
    searchMainEdtView.setOnClickListener(null);
    searchMainEdtView = null;
    searchTextBtnView.setOnClickListener(null);
    searchTextBtnView = null;
    backIconLayoutView.setOnClickListener(null);
    backIconLayoutView = null;
  }
}
