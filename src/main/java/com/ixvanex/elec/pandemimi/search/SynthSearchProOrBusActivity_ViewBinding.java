/*
 * Connects the activity's two view fields and its click handler to the inflated layout. The
 * constructor finds each required view by id under a source view, which defaults to the activity's
 * decor view. It assigns clearInputCondit and searchMainEdt and routes clicks on the clear, back
 * and search views to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.ixvanex.elec.pandemimi.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class SynthSearchProOrBusActivity_ViewBinding implements Unbinder {
  private SynthSearchProOrBusActivity target;

  /**
   * View references are kept so that unbind can remove their listeners.
   */
  private View clearInputCondView;

  private View backIconLayoutView;

  private View searchTextBtnView;

  @UiThread
  public SynthSearchProOrBusActivity_ViewBinding(SynthSearchProOrBusActivity target) {
    // Searches the whole window, so every id must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynthSearchProOrBusActivity_ViewBinding(final SynthSearchProOrBusActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.clear_input_condit, "field 'clearInputCondit' and method 'onViewClicked'");
    target.clearInputCondit = Utils.castView(view, R.id.clear_input_condit, "field 'clearInputCondit'", ImageView.class);
    clearInputCondView = view;
    // Debouncing listeners drop rapid repeat clicks, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The search box gets no click listener; its text watcher is attached in initView.
    target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "method 'onViewClicked'");
    backIconLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text_btn, "method 'onViewClicked'");
    searchTextBtnView = view;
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
    SynthSearchProOrBusActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearInputCondit = null;
    target.searchMainEdt = null;

    clearInputCondView.setOnClickListener(null);
    clearInputCondView = null;
    backIconLayoutView.setOnClickListener(null);
    backIconLayoutView = null;
    searchTextBtnView.setOnClickListener(null);
    searchTextBtnView = null;
  }
}
