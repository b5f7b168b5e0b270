/*
 * Looks up the activity's views by layout id under a root view and assigns them to the activity's
 * fields, then clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as the root and hands off to the two-argument constructor, which does all the
 * lookups. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, so a missing id or a view
 * of the wrong class stops the binding with an exception that names the field. unbind must follow
 * a binding and may run only once.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CalculateMixBatchStockGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private CalculateMixBatchStockGoodsActivity target;

  @UiThread
  public CalculateMixBatchStockGoodsActivity_ViewBinding(CalculateMixBatchStockGoodsActivity target) {
    // The decor view contains the content view only after the activity has set its layout, so this
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculateMixBatchStockGoodsActivity_ViewBinding(CalculateMixBatchStockGoodsActivity target,
      View source) {
    // Stored first so that unbind can find and clear the same activity later.
    this.target = target;

    // The string argument appears only in the failure message and names the field that could not
    // be bound.
    target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", ImageView.class);
    target.ll_back_icon = Utils.findRequiredViewAsType(source, R.id.ll_back_icon, "field 'll_back_icon'", LinearLayout.class);
    target.ll_car = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'll_car'", LinearLayout.class);
    // Cast to FrameLayout, so the layout must use that class or a subclass for this id.
    target.fl_cart = Utils.findRequiredViewAsType(source, R.id.fl_cart, "field 'fl_cart'", FrameLayout.class);
    target.tv_join_the_receipt = Utils.findRequiredViewAsType(source, R.id.tv_join_the_receipt, "field 'tv_join_the_receipt'", TextView.class);
    target.tv_purchase_now = Utils.findRequiredViewAsType(source, R.id.tv_purchase_now, "field 'tv_purchase_now'", TextView.class);
    target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
    // The list view must be a RecyclerView under this id; the lookup does not create or configure
    // it.
    target.recyclerViewCaculateMixbatchStockgoodsList = Utils.findRequiredViewAsType(source, R.id.recyclerView_caculate_mixbatch_stockgoods_list, "field 'recyclerViewCaculateMixbatchStockgoodsList'", RecyclerView.class);
    // The refresh wrapper is a SmartRefreshLayout and is required like every other view here.
    target.srlCaculateList = Utils.findRequiredViewAsType(source, R.id.srl_caculate_list, "field 'srlCaculateList'", SmartRefreshLayout.class);
    target.llBootomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bootom_layout, "field 'llBootomLayout'", LinearLayout.class);
    target.ll_top_title = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'll_top_title'", LinearLayout.class);
    target.tvCaculateMixbatchShopName = Utils.findRequiredViewAsType(source, R.id.tv_caculate_mixbatch_shop_name, "field 'tvCaculateMixbatchShopName'", TextView.class);
    target.tvMinBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_min_buy_count, "field 'tvMinBuyCount'", TextView.class);
    target.ll_calcule_program_empty = Utils.findRequiredViewAsType(source, R.id.ll_calcule_program_empty, "field 'll_calcule_program_empty'", LinearLayout.class);
    target.tvSelectGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_select_goods_num, "field 'tvSelectGoodsNum'", TextView.class);
    target.tv_goods_total_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'tv_goods_total_price'", TextView.class);
    // Bound as a plain TextView despite its name, so the layout element for this id must be a
    // TextView or a subclass of it.
    target.tag_badgeview = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'tag_badgeview'", TextView.class);
    target.tv_calcule_program_no_data_titles = Utils.findRequiredViewAsType(source, R.id.tv_calcule_program_no_data_titles, "field 'tv_calcule_program_no_data_titles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculateMixBatchStockGoodsActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are nulled, so a call that overlaps this one still sees that the
    // bindings are cleared.
    this.target = null;

    // Each field bound in the constructor is set back to null here, so that after unbind the
    // activity no longer points at its views.
    target.back_icon = null;
    target.search_icon = null;
    target.ll_back_icon = null;
    target.ll_car = null;
    target.fl_cart = null;
    target.tv_join_the_receipt = null;
    target.tv_purchase_now = null;
    target.tv_sold_out = null;
    target.recyclerViewCaculateMixbatchStockgoodsList = null;
    target.srlCaculateList = null;
    target.llBootomLayout = null;
    target.ll_top_title = null;
    target.tvCaculateMixbatchShopName = null;
    target.tvMinBuyCount = null;
    target.ll_calcule_program_empty = null;
    target.tvSelectGoodsNum = null;
    target.tv_goods_total_price = null;
    target.tag_badgeview = null;
    target.tv_calcule_program_no_data_titles = null;
  }
}
