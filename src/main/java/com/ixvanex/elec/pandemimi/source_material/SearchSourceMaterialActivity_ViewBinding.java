/*
 * Wires the views of a SearchSourceMaterialActivity layout into that activity's fields and sends
 * clicks on five of those views to its single onViewClicked handler. The constructor looks up each
 * view by id, casts it to the field's type and attaches a DebouncingOnClickListener. The clickable
 * views are also kept here so that unbind can detach their listeners. unbind may run only once,
 * and after it the activity's view fields are null.
 */
package com.ixvanex.elec.pandemimi.source_material;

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

public class SearchSourceMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a second unbind call finds null and
   * throws.
   */
  private SearchSourceMaterialActivity target;

  private View clearInputCondView;

  private View searchMainEdtView;

  private View searchTextBtnView;

  private View deleteTextBtnView;

  private View backIconLayoutView;

  @UiThread
  public SearchSourceMaterialActivity_ViewBinding(SearchSourceMaterialActivity target) {
    // Binds against the window's decor view, so every required id must exist somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSourceMaterialActivity_ViewBinding(final SearchSourceMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description text is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.clear_input_condit, "field 'clearInputCondit' and method 'onViewClicked'");
    target.clearInputCondit = Utils.castView(view, R.id.clear_input_condit, "field 'clearInputCondit'", ImageView.class);
    clearInputCondView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // delivered, so rapid taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step, so no reference to them is
    // needed for unbind.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search_main_edt, "field 'searchMainEdt' and method 'onViewClicked'");
    target.searchMainEdt = Utils.castView(view, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    searchMainEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text_btn, "field 'searchTextBtn' and method 'onViewClicked'");
    target.searchTextBtn = Utils.castView(view, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    searchTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_text_btn, "field 'delete_text_btn' and method 'onViewClicked'");
    target.delete_text_btn = Utils.castView(view, R.id.delete_text_btn, "field 'delete_text_btn'", TextView.class);
    deleteTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_search_title = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tv_search_title'", TextView.class);
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", LinearLayout.class);
    target.ll_search_tab = Utils.findRequiredViewAsType(source, R.id.ll_search_tab, "field 'll_search_tab'", LinearLayout.class);
    // The back layout has only a click binding and no field on the activity. Its view is kept here
    // only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "method 'onViewClicked'");
    backIconLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSourceMaterialActivity target = this.target;
    // Guards against a double unbind: the target is read and cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearInputCondit = null;
    target.content = null;
    target.searchMainEdt = null;
    target.searchTextBtn = null;
    target.delete_text_btn = null;
    target.tv_search_title = null;
    target.topSearchView = null;
    target.ll_search_tab = null;

    // Removing the listeners means the views stop holding the anonymous listeners, which reference
    // the activity.
    clearInputCondView.setOnClickListener(null);
    clearInputCondView = null;
    searchMainEdtView.setOnClickListener(null);
    searchMainEdtView = null;
    searchTextBtnView.setOnClickListener(null);
    searchTextBtnView = null;
    deleteTextBtnView.setOnClickListener(null);
    deleteTextBtnView = null;
    backIconLayoutView.setOnClickListener(null);
    backIconLayoutView = null;
  }
}
