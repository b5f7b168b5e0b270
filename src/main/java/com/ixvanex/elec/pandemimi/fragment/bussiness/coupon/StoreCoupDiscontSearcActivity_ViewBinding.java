/*
 * Binds the activity's view fields to views found by id under a root view, and sends clicks on
 * eight of those views to the activity's single onViewClicked handler through debouncing
 * listeners. The constructor does every lookup and every listener hookup at once. Later, unbind
 * nulls the activity's fields, detaches each listener and drops this object's own references, so
 * each binding can be unbound only once. The private View fields exist only so that unbind can
 * reach the clickable views again, including the back icon, which has no field on the activity.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.support.utils.CircleBadgeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class StoreCoupDiscontSearcActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; that null value marks the binding as
   * already cleared.
   */
  private StoreCoupDiscontSearcActivity target;

  private View searchTextBtnView;
  private View modelAllView;
  private View modelSaleCountView;
  private View modelPriceView;
  private View modelPriceRelaView;
  private View modelNewProductView;
  private View cartFrameView;
  /**
   * This is the only reference to the back icon, because the activity keeps no field for it.
   */
  private View backIconView;

  @UiThread
  public StoreCoupDiscontSearcActivity_ViewBinding(StoreCoupDiscontSearcActivity activity) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found; the content view must already be set, or the required lookups throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StoreCoupDiscontSearcActivity_ViewBinding(final StoreCoupDiscontSearcActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error message.
    target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    // Reused for each clickable view, because the untyped View is stored here, cast into the
    // activity's field, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.search_text_btn, "field 'searchTextBtn' and method 'onViewClicked'");
    target.searchTextBtn = Utils.castView(view, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    searchTextBtnView = view;
    // The ButterKnife debouncing listener suppresses clicks that come in quick succession, so a
    // fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same handler with the clicked view, so onViewClicked must tell
        // the sources apart by that view.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_all, "field 'modelAll' and method 'onViewClicked'");
    target.modelAll = Utils.castView(view, R.id.model_all, "field 'modelAll'", TextView.class);
    modelAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_sale_count, "field 'modelSaleCount' and method 'onViewClicked'");
    target.modelSaleCount = Utils.castView(view, R.id.model_sale_count, "field 'modelSaleCount'", TextView.class);
    modelSaleCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_price, "field 'modelPrice' and method 'onViewClicked'");
    target.modelPrice = Utils.castView(view, R.id.model_price, "field 'modelPrice'", TextView.class);
    modelPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_price_rela, "field 'modelPriceRela' and method 'onViewClicked'");
    target.modelPriceRela = Utils.castView(view, R.id.model_price_rela, "field 'modelPriceRela'", RelativeLayout.class);
    modelPriceRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_new_product, "field 'modelNewProduct' and method 'onViewClicked'");
    target.modelNewProduct = Utils.castView(view, R.id.model_new_product, "field 'modelNewProduct'", TextView.class);
    modelNewProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views are bound for field access only and get no click listener.
    target.modelFliter = Utils.findRequiredViewAsType(source, R.id.model_fliter, "field 'modelFliter'", TextView.class);
    target.lineViewMove = Utils.findRequiredView(source, R.id.line_view_move, "field 'lineViewMove'");
    // The activity's field is named cartrame while the id is cart_frame; both are used as they
    // stand.
    view = Utils.findRequiredView(source, R.id.cart_frame, "field 'cartrame' and method 'onViewClicked'");
    target.cartrame = Utils.castView(view, R.id.cart_frame, "field 'cartrame'", FrameLayout.class);
    cartFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.listViewOftenBuy = Utils.findRequiredViewAsType(source, R.id.list_view_often_buy, "field 'listViewOftenBuy'", PullToRefreshListView.class);
    target.oftenBuyTip = Utils.findRequiredViewAsType(source, R.id.often_buy_tip, "field 'oftenBuyTip'", TextView.class);
    target.tagBadgeview = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'tagBadgeview'", CircleBadgeView.class);
    target.devideLine = Utils.findRequiredView(source, R.id.devide_line, "field 'devideLine'");
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", RelativeLayout.class);
    target.drawableLayoutCatePro = Utils.findRequiredViewAsType(source, R.id.drawable_layout_cate_pro, "field 'drawableLayoutCatePro'", DrawerLayout.class);
    // Found only to attach the click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    backIconView = view;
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
    StoreCoupDiscontSearcActivity target = this.target;
    // A second call to unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    // Drops the activity's references to the views, so the views can be collected even if the
    // activity object outlives its layout.
    target.searchMainEdt = null;
    target.searchTextBtn = null;
    target.modelAll = null;
    target.modelSaleCount = null;
    target.modelPrice = null;
    target.modelPriceRela = null;
    target.modelNewProduct = null;
    target.modelFliter = null;
    target.lineViewMove = null;
    target.cartrame = null;
    target.listViewOftenBuy = null;
    target.oftenBuyTip = null;
    target.tagBadgeview = null;
    target.devideLine = null;
    target.navigationView = null;
    target.drawableLayoutCatePro = null;

    // Each listener keeps the captured target, so detaching it stops the views from keeping the
    // activity alive; nulling the field then ends this object's own reference.
    searchTextBtnView.setOnClickListener(null);
    searchTextBtnView = null;
    modelAllView.setOnClickListener(null);
    modelAllView = null;
    modelSaleCountView.setOnClickListener(null);
    modelSaleCountView = null;
    modelPriceView.setOnClickListener(null);
    modelPriceView = null;
    modelPriceRelaView.setOnClickListener(null);
    modelPriceRelaView = null;
    modelNewProductView.setOnClickListener(null);
    modelNewProductView = null;
    cartFrameView.setOnClickListener(null);
    cartFrameView = null;
    backIconView.setOnClickListener(null);
    // After this line, nothing in the binding refers to the activity or its views.
    backIconView = null;
  }
}
