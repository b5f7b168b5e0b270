/*
 * Binds BusinessInfoActivity's many view fields to its layout and sends taps on seventeen views to
 * the activity's single onViewClicked method. The constructor works from a root view: each
 * required view is found by id, type-checked, and written into the activity's field. Clickable
 * views also get a debouncing listener and are remembered in a private field here. Four of those
 * clickable views are registered only for clicks and have no field in the activity. unbind
 * reverses the work: it nulls the activity's fields, then detaches and forgets each remembered
 * listener. A second call throws.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.support.utils.CircleBadgeView;
import com.coordinayout.view.SwipeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;

/**
 * The activity decides what each tap does by switching on the view id in onViewClicked. This class
 * only routes the click there.
 */
public class BusinessInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to reject repeated calls.
   */
  private BusinessInfoActivity target;

  /**
   * One field per view that got a click listener. They exist only so unbind can detach those
   * listeners, including on views the activity keeps no field for.
   */
  private View viewBusinessCollec;

  private View viewBusinessCollecShop;

  private View viewLlQualification;

  private View viewModelAll;

  private View viewModelSaleCount;

  private View viewModelPriceRela;

  private View viewModelNewProduct;

  private View viewShowBadviewRela;

  private View viewIvShopBack;

  private View viewIvCancle;

  private View viewSharInfo;

  private View viewIvRebate;

  private View viewSharInfoFirst;

  private View viewBusinessPhone;

  private View viewIvCart;

  private View viewIvCartFirst;

  private View viewIvShopBackFirst;

  @UiThread
  public BusinessInfoActivity_ViewBinding(BusinessInfoActivity target) {
    // Looks views up from the window's decor view, which needs the activity's content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessInfoActivity_ViewBinding(final BusinessInfoActivity target, View source) {
    // Each required lookup below throws if its id is missing or its view has another type. Binding
    // is all or nothing against the layout.
    this.target = target;

    // Reused for each clickable view between the lookup, the cast and the listener setup.
    View view;
    // Display-only views are found and cast in a single call and get no listener.
    target.businessHead = Utils.findRequiredViewAsType(source, R.id.business_head, "field 'businessHead'", ImageView.class);
    target.shoper_head = Utils.findRequiredViewAsType(source, R.id.shoper_head, "field 'shoper_head'", RoundedImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.shoper_name = Utils.findRequiredViewAsType(source, R.id.shoper_name, "field 'shoper_name'", TextView.class);
    target.tv_business_des = Utils.findRequiredViewAsType(source, R.id.tv_business_des, "field 'tv_business_des'", TextView.class);
    // Clickable views are first found as plain views so the same object can take the listener,
    // then cast for the activity's field.
    view = Utils.findRequiredView(source, R.id.business_collec, "field 'businessCollec' and method 'onViewClicked'");
    target.businessCollec = Utils.castView(view, R.id.business_collec, "field 'businessCollec'", ImageView.class);
    viewBusinessCollec = view;
    // Each listener forwards the clicked view itself, so onViewClicked can tell the views apart by
    // id. Rapid repeat taps are suppressed before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_collec_shop, "field 'business_collec_shop' and method 'onViewClicked'");
    target.business_collec_shop = Utils.castView(view, R.id.business_collec_shop, "field 'business_collec_shop'", ImageView.class);
    viewBusinessCollecShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qualification, "field 'llQualification' and method 'onViewClicked'");
    target.llQualification = Utils.castView(view, R.id.ll_qualification, "field 'llQualification'", LinearLayout.class);
    viewLlQualification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_all, "field 'modelAll' and method 'onViewClicked'");
    target.modelAll = Utils.castView(view, R.id.model_all, "field 'modelAll'", TextView.class);
    viewModelAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_sale_count, "field 'modelSaleCount' and method 'onViewClicked'");
    target.modelSaleCount = Utils.castView(view, R.id.model_sale_count, "field 'modelSaleCount'", TextView.class);
    viewModelSaleCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // modelPrice gets no listener itself; taps on the price option are handled through its
    // enclosing modelPriceRela below.
    target.modelPrice = Utils.findRequiredViewAsType(source, R.id.model_price, "field 'modelPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_price_rela, "field 'modelPriceRela' and method 'onViewClicked'");
    target.modelPriceRela = Utils.castView(view, R.id.model_price_rela, "field 'modelPriceRela'", RelativeLayout.class);
    viewModelPriceRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_new_product, "field 'modelNewProduct' and method 'onViewClicked'");
    target.modelNewProduct = Utils.castView(view, R.id.model_new_product, "field 'modelNewProduct'", TextView.class);
    viewModelNewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.modelFliter = Utils.findRequiredViewAsType(source, R.id.model_fliter, "field 'modelFliter'", TextView.class);
    // lineViewMove is kept as a plain View, so it is looked up without a type check.
    target.lineViewMove = Utils.findRequiredView(source, R.id.line_view_move, "field 'lineViewMove'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawable_layout_cate_pro, "field 'drawerLayout'", DrawerLayout.class);
    target.search_shop_edt = Utils.findRequiredViewAsType(source, R.id.search_shop_edt, "field 'search_shop_edt'", EditText.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'badgeView'", CircleBadgeView.class);
    view = Utils.findRequiredView(source, R.id.show_badview_rela, "field 'showBadviewRela' and method 'onViewClicked'");
    target.showBadviewRela = Utils.castView(view, R.id.show_badview_rela, "field 'showBadviewRela'", RelativeLayout.class);
    viewShowBadviewRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hListview = Utils.findRequiredViewAsType(source, R.id.h_listview, "field 'hListview'", RecyclerView.class);
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
    target.include_fisrt = Utils.findRequiredViewAsType(source, R.id.include_fisrt, "field 'include_fisrt'", RelativeLayout.class);
    target.include_second = Utils.findRequiredViewAsType(source, R.id.include_second, "field 'include_second'", RelativeLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", AppBarLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", CoordinatorLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // MyRecycleView is written without an import, so it must be in this package.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_back, "field 'iv_shop_back' and method 'onViewClicked'");
    target.iv_shop_back = Utils.castView(view, R.id.iv_shop_back, "field 'iv_shop_back'", ImageView.class);
    viewIvShopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'iv_cancle' and method 'onViewClicked'");
    target.iv_cancle = Utils.castView(view, R.id.iv_cancle, "field 'iv_cancle'", ImageView.class);
    viewIvCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // searchTextBtn is display-only here: the activity gets the field but no click routing for it.
    target.searchTextBtn = Utils.findRequiredViewAsType(source, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    target.tv_cart_count = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tv_cart_count'", TextView.class);
    target.tv_cart_count_first = Utils.findRequiredViewAsType(source, R.id.tv_cart_count_first, "field 'tv_cart_count_first'", TextView.class);
    target.business_shop_detail = Utils.findRequiredViewAsType(source, R.id.business_shop_detail, "field 'business_shop_detail'", LinearLayout.class);
    target.ll_full_reduction_info = Utils.findRequiredViewAsType(source, R.id.ll_full_reduction_info, "field 'll_full_reduction_info'", LinearLayout.class);
    target.ll_rebate_selesale = Utils.findRequiredViewAsType(source, R.id.ll_rebate_selesale, "field 'll_rebate_selesale'", LinearLayout.class);
    target.tv_full_reduction_title = Utils.findRequiredViewAsType(source, R.id.tv_full_reduction_title, "field 'tv_full_reduction_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shar_info, "field 'shar_info' and method 'onViewClicked'");
    target.shar_info = Utils.castView(view, R.id.shar_info, "field 'shar_info'", ImageView.class);
    viewSharInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rebate, "field 'iv_rebate' and method 'onViewClicked'");
    target.iv_rebate = Utils.castView(view, R.id.iv_rebate, "field 'iv_rebate'", ImageView.class);
    viewIvRebate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_selfsale = Utils.findRequiredViewAsType(source, R.id.iv_selfsale, "field 'iv_selfsale'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shar_info_first, "field 'shar_info_first' and method 'onViewClicked'");
    target.shar_info_first = Utils.castView(view, R.id.shar_info_first, "field 'shar_info_first'", ImageView.class);
    viewSharInfoFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_send_goods_time = Utils.findRequiredViewAsType(source, R.id.tv_send_goods_time, "field 'tv_send_goods_time'", TextView.class);
    // From here on, the views are bound only for clicks. Their description strings mention no
    // field, and the activity gets no reference to them.
    view = Utils.findRequiredView(source, R.id.business_phone, "method 'onViewClicked'");
    viewBusinessPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'onViewClicked'");
    viewIvCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart_first, "method 'onViewClicked'");
    viewIvCartFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_back_first, "method 'onViewClicked'");
    viewIvShopBackFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call fails even if the steps below were
    // interrupted.
    this.target = null;

    // Only fields assigned in the constructor are nulled. The four click-only views never had
    // activity fields.
    target.businessHead = null;
    target.shoper_head = null;
    target.businessName = null;
    target.shoper_name = null;
    target.tv_business_des = null;
    target.businessCollec = null;
    target.business_collec_shop = null;
    target.llQualification = null;
    target.modelAll = null;
    target.modelSaleCount = null;
    target.modelPrice = null;
    target.modelPriceRela = null;
    target.modelNewProduct = null;
    target.modelFliter = null;
    target.lineViewMove = null;
    target.drawerLayout = null;
    target.search_shop_edt = null;
    target.badgeView = null;
    target.showBadviewRela = null;
    target.hListview = null;
    target.shareImage = null;
    target.include_fisrt = null;
    target.include_second = null;
    target.barLayout = null;
    target.swipeTarget = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.iv_shop_back = null;
    target.iv_cancle = null;
    target.searchTextBtn = null;
    target.tv_cart_count = null;
    target.tv_cart_count_first = null;
    target.business_shop_detail = null;
    target.ll_full_reduction_info = null;
    target.ll_rebate_selesale = null;
    target.tv_full_reduction_title = null;
    target.shar_info = null;
    target.iv_rebate = null;
    target.iv_selfsale = null;
    target.shar_info_first = null;
    target.tv_send_goods_time = null;

    // All seventeen remembered views lose their listeners. Each listener holds the final target
    // captured in the constructor, so this releases the activity from the view tree.
    viewBusinessCollec.setOnClickListener(null);
    viewBusinessCollec = null;
    viewBusinessCollecShop.setOnClickListener(null);
    viewBusinessCollecShop = null;
    viewLlQualification.setOnClickListener(null);
    viewLlQualification = null;
    viewModelAll.setOnClickListener(null);
    viewModelAll = null;
    viewModelSaleCount.setOnClickListener(null);
    viewModelSaleCount = null;
    viewModelPriceRela.setOnClickListener(null);
    viewModelPriceRela = null;
    viewModelNewProduct.setOnClickListener(null);
    viewModelNewProduct = null;
    viewShowBadviewRela.setOnClickListener(null);
    viewShowBadviewRela = null;
    viewIvShopBack.setOnClickListener(null);
    viewIvShopBack = null;
    viewIvCancle.setOnClickListener(null);
    viewIvCancle = null;
    viewSharInfo.setOnClickListener(null);
    viewSharInfo = null;
    viewIvRebate.setOnClickListener(null);
    viewIvRebate = null;
    viewSharInfoFirst.setOnClickListener(null);
    viewSharInfoFirst = null;
    viewBusinessPhone.setOnClickListener(null);
    viewBusinessPhone = null;
    viewIvCart.setOnClickListener(null);
    viewIvCart = null;
    viewIvCartFirst.setOnClickListener(null);
    viewIvCartFirst = null;
    viewIvShopBackFirst.setOnClickListener(null);
    viewIvShopBackFirst = null;
  }
}
