/*
 * Binds a SynthesizeSearchResultActivity to its layout. It fills the activity's search edit field
 * and result container, and routes clicks on the back icon layout and the search text button to
 * the activity's onViewClicked. The constructor needs the layout already in place. unbind undoes
 * everything exactly once.
 */
package com.ixvanex.elec.pandemimi.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class SynthesizeSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SynthesizeSearchResultActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewBackIconLayout;

  private View viewSearchTextBtn;

  @UiThread
  public SynthesizeSearchResultActivity_ViewBinding(SynthesizeSearchResultActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynthesizeSearchResultActivity_ViewBinding(final SynthesizeSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another class; the quoted text names the field
    // in that error.
    target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", AutoCompleteTextView.class);
    target.contentSearchResult = Utils.findRequiredViewAsType(source, R.id.content_search_result, "field 'contentSearchResult'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "method 'onViewClicked'");
    viewBackIconLayout = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text_btn, "method 'onViewClicked'");
    viewSearchTextBtn = view;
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
    SynthesizeSearchResultActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchMainEdt = null;
    target.contentSearchResult = null;

    // Listeners are removed before the references are dropped, so a click can no longer reach the
    // unbound activity.
    viewBackIconLayout.setOnClickListener(null);
    viewBackIconLayout = null;
    viewSearchTextBtn.setOnClickListener(null);
    viewSearchTextBtn = null;
  }
}
