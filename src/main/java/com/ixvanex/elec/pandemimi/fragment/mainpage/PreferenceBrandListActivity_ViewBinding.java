/*
 * Binds views from a source view tree into fields of PreferenceBrandListActivity and sends clicks
 * on six of those views to its onViewClicked method. The one-argument constructor passes the
 * activity's decor view to the two-argument one. That constructor looks up each required view,
 * casts it where the target field has a specific type, keeps every clickable view in a private
 * field and attaches a debouncing listener to it. unbind undoes all of this by clearing the
 * activity's view fields and detaching every listener, and it may run only once.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;

public class PreferenceBrandListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private PreferenceBrandListActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so that unbind can detach
   * it later.
   */
  private View view2131296445;

  private View view2131298417;

  private View view2131298415;

  private View view2131298416;

  private View view2131297655;

  private View view2131297174;

  @UiThread
  public PreferenceBrandListActivity_ViewBinding(PreferenceBrandListActivity target) {
    // The decor view covers the whole window, so the activity's content layout must already be set
    // when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferenceBrandListActivity_ViewBinding(final PreferenceBrandListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and puts the description string
    // into that error message.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    view2131296445 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same onViewClicked and pass the clicked view, so the
        // activity can branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    target.searchPageResultTopMenuJiage = Utils.findRequiredViewAsType(source, R.id.search_page_result_top_menu_jiage, "field 'searchPageResultTopMenuJiage'", TextView.class);
    // lineViewMove is bound as a plain View, so no cast is made here.
    target.lineViewMove = Utils.findRequiredView(source, R.id.line_view_move, "field 'lineViewMove'");
    target.gridViewSearchPageResult = Utils.findRequiredViewAsType(source, R.id.grid_view_search_page_result, "field 'gridViewSearchPageResult'", PullToRefreshGridView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataTitle = Utils.findRequiredViewAsType(source, R.id.no_data_title, "field 'noDataTitle'", TextView.class);
    target.activitySearchPageNukonw = Utils.findRequiredViewAsType(source, R.id.activity_search_page_nukonw, "field 'activitySearchPageNukonw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_page_result_top_menu_zonghe, "field 'searchPageResultTopMenuZonghe' and method 'onViewClicked'");
    target.searchPageResultTopMenuZonghe = Utils.castView(view, R.id.search_page_result_top_menu_zonghe, "field 'searchPageResultTopMenuZonghe'", TextView.class);
    view2131298417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_page_result_top_menu_xianoliang, "field 'searchPageResultTopMenuXianoliang' and method 'onViewClicked'");
    target.searchPageResultTopMenuXianoliang = Utils.castView(view, R.id.search_page_result_top_menu_xianoliang, "field 'searchPageResultTopMenuXianoliang'", TextView.class);
    view2131298415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_page_result_top_menu_xinpin, "field 'searchPageResultTopMenuXinpin' and method 'onViewClicked'");
    target.searchPageResultTopMenuXinpin = Utils.castView(view, R.id.search_page_result_top_menu_xinpin, "field 'searchPageResultTopMenuXinpin'", TextView.class);
    view2131298416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next are only made clickable; no target field receives them, so the
    // private fields here are the only references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.model_price_rela, "method 'onViewClicked'");
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_list, "method 'onViewClicked'");
    view2131297174 = view;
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
    PreferenceBrandListActivity target = this.target;
    // A second call throws instead of running again, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view this binding assigned.
    target.backTopbar = null;
    target.titleTopbar = null;
    target.searchPageResultTopMenuJiage = null;
    target.lineViewMove = null;
    target.gridViewSearchPageResult = null;
    target.noDataImage = null;
    target.noDataTitle = null;
    target.activitySearchPageNukonw = null;
    target.searchPageResultTopMenuZonghe = null;
    target.searchPageResultTopMenuXianoliang = null;
    target.searchPageResultTopMenuXinpin = null;

    // Every listener set in the constructor is removed here; the constructor throws if any
    // required view is missing, so all six fields are set whenever unbind can be reached.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131298417.setOnClickListener(null);
    view2131298417 = null;
    view2131298415.setOnClickListener(null);
    view2131298415 = null;
    view2131298416.setOnClickListener(null);
    view2131298416 = null;
    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
  }
}
