/*
 * Connects SynthesizeSearchActivity to its layout through ButterKnife. The constructor finds each
 * bound view under a root view, stores it in the activity's fields and gives the clickable ones
 * debouncing listeners that forward to onViewClicked. unbind reverses this: it clears the fields
 * and removes the listeners. The view2131… fields keep each clickable view so its listener can be
 * removed later.
 */
package com.ixvanex.elec.pandemimi.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class SynthesizeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private SynthesizeSearchActivity target;

  /**
   * Holds the search_main_edt view so its click listener can be removed in unbind; the other view
   * fields do the same for their views.
   */
  private View view2131298404;

  private View view2131298422;

  private View view2131298695;

  private View view2131298052;

  private View view2131296545;

  private View view2131296440;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set, as
   * onCreate does before calling ButterKnife.bind.
   */
  @UiThread
  public SynthesizeSearchActivity_ViewBinding(SynthesizeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynthesizeSearchActivity_ViewBinding(final SynthesizeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type, so a layout change fails at bind time.
    target.synthContentPager = Utils.findRequiredViewAsType(source, R.id.synth_content_pager, "field 'synthContentPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_main_edt, "field 'searchMainEdt' and method 'onViewClicked'");
    target.searchMainEdt = Utils.castView(view, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    view2131298404 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on search starts at
    // most one result activity per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text_btn, "field 'searchTextBtn' and method 'onViewClicked'");
    target.searchTextBtn = Utils.castView(view, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    view2131298422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_search_view, "field 'topSearchView' and method 'onViewClicked'");
    target.topSearchView = Utils.castView(view, R.id.top_search_view, "field 'topSearchView'", LinearLayout.class);
    view2131298695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_sear_tag, "field 'productSearTag' and method 'onViewClicked'");
    target.productSearTag = Utils.castView(view, R.id.product_sear_tag, "field 'productSearTag'", TextView.class);
    view2131298052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_sear_tag, "field 'businessSearTag' and method 'onViewClicked'");
    target.businessSearTag = Utils.castView(view, R.id.business_sear_tag, "field 'businessSearTag'", TextView.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_icon_layout has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "method 'onViewClicked'");
    view2131296440 = view;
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
    SynthesizeSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.synthContentPager = null;
    target.searchMainEdt = null;
    target.searchTextBtn = null;
    target.topSearchView = null;
    target.productSearTag = null;
    target.businessSearTag = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131298404.setOnClickListener(null);
    view2131298404 = null;
    view2131298422.setOnClickListener(null);
    view2131298422 = null;
    view2131298695.setOnClickListener(null);
    view2131298695 = null;
    view2131298052.setOnClickListener(null);
    view2131298052 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
