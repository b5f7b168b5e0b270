/*
 * Binds the views of a CategoryType2Activity layout into that activity's fields and wires their
 * clicks, then undoes both on unbind. The constructor looks up each required view by id under a
 * root view, casts it to the field's type and assigns it into the target. For every clickable view
 * it also keeps the view in a private field and attaches a debouncing listener that forwards to
 * target.onClick. unbind nulls the target's fields and detaches those listeners, and it may run
 * only once per instance.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryType2Activity_ViewBinding implements Unbinder {
  private CategoryType2Activity target;

  /**
   * Kept only so unbind can remove the back button's click listener; each View field below plays
   * the same role for one clickable view, and plain lookups with no listener get no such field.
   */
  private View view2131297153;

  private View view2131297234;

  private View view2131297647;

  private View view2131297656;

  private View view2131297654;

  private View view2131297655;

  private View view2131297653;

  private View view2131297648;

  private View view2131297099;

  private View view2131297174;

  private View view2131296851;

  private View view2131296852;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups find nothing and throw.
   */
  @UiThread
  public CategoryType2Activity_ViewBinding(CategoryType2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryType2Activity_ViewBinding(final CategoryType2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method in that error so a broken layout is easy to trace.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297153 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until a
    // runnable it posts to the main thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views here share the single target.onClick, which has to tell them apart
        // by the id of the view it receives.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and it throws if the view
    // found is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No click listener is attached here, so no View field is kept and unbind only nulls the
    // activity field.
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.model_all, "field 'modelAll' and method 'onClick'");
    target.modelAll = Utils.castView(view, R.id.model_all, "field 'modelAll'", TextView.class);
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_sale_count, "field 'modelSaleCount' and method 'onClick'");
    target.modelSaleCount = Utils.castView(view, R.id.model_sale_count, "field 'modelSaleCount'", TextView.class);
    view2131297656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_price, "field 'modelPrice' and method 'onClick'");
    target.modelPrice = Utils.castView(view, R.id.model_price, "field 'modelPrice'", TextView.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price container and the price text are both clickable; each forwards its own view to
    // onClick, so that handler sees either id.
    view = Utils.findRequiredView(source, R.id.model_price_rela, "field 'modelPriceRela' and method 'onClick'");
    target.modelPriceRela = Utils.castView(view, R.id.model_price_rela, "field 'modelPriceRela'", RelativeLayout.class);
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_new_product, "field 'modelNewProduct' and method 'onClick'");
    target.modelNewProduct = Utils.castView(view, R.id.model_new_product, "field 'modelNewProduct'", TextView.class);
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_fliter, "field 'modelFliter' and method 'onClick'");
    target.modelFliter = Utils.castView(view, R.id.model_fliter, "field 'modelFliter'", TextView.class);
    view2131297648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as plain View with no cast, so any view type in the layout is accepted for this id, as
    // for linesMenu and devideLine.
    target.lineViewMove = Utils.findRequiredView(source, R.id.line_view_move, "field 'lineViewMove'");
    target.menuDevi = Utils.findRequiredViewAsType(source, R.id.menu_devi, "field 'menuDevi'", FrameLayout.class);
    target.linesMenu = Utils.findRequiredView(source, R.id.lines_menu, "field 'linesMenu'");
    target.voucherImage = Utils.findRequiredViewAsType(source, R.id.voucher_image, "field 'voucherImage'", ImageView.class);
    target.voucherTitle = Utils.findRequiredViewAsType(source, R.id.voucher_title, "field 'voucherTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.is_exist_redpacket, "field 'isExistRedpacket' and method 'onClick'");
    target.isExistRedpacket = Utils.castView(view, R.id.is_exist_redpacket, "field 'isExistRedpacket'", LinearLayout.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_type_grid, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.resetsSlideMenu = Utils.findRequiredViewAsType(source, R.id.resets_slide_menu, "field 'resetsSlideMenu'", TextView.class);
    target.suresSlideMenu = Utils.findRequiredViewAsType(source, R.id.sures_slide_menu, "field 'suresSlideMenu'", TextView.class);
    target.drawableLayoutRightBtn = Utils.findRequiredViewAsType(source, R.id.drawable_layout_right_btn, "field 'drawableLayoutRightBtn'", LinearLayout.class);
    target.devideLine = Utils.findRequiredView(source, R.id.devide_line, "field 'devideLine'");
    target.lineFilterContent = Utils.findRequiredViewAsType(source, R.id.line_filter_content, "field 'lineFilterContent'", LinearFilterView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", RelativeLayout.class);
    target.drawableLayoutCatePro = Utils.findRequiredViewAsType(source, R.id.drawable_layout_cate_pro, "field 'drawableLayoutCatePro'", DrawerLayout.class);
    target.rlCategoryType2 = Utils.findRequiredViewAsType(source, R.id.rl_category_type_2, "field 'rlCategoryType2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_list, "field 'iv_change_list' and method 'onClick'");
    target.iv_change_list = Utils.castView(view, R.id.iv_change_list, "field 'iv_change_list'", ImageView.class);
    view2131297174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cart_count = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tv_cart_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_shop_car, "field 'fab_shop_car' and method 'onClick'");
    target.fab_shop_car = Utils.castView(view, R.id.fab_shop_car, "field 'fab_shop_car'", FloatingActionButton.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_to_top, "field 'fab_to_top' and method 'onClick'");
    target.fab_to_top = Utils.castView(view, R.id.fab_to_top, "field 'fab_to_top'", FloatingActionButton.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup; if any earlier required view is missing, construction stops at that exception
    // and the target keeps whatever fields were already assigned.
    target.includeNoData = Utils.findRequiredViewAsType(source, R.id.include_no_data, "field 'includeNoData'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version so the fields and
   * listeners still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CategoryType2Activity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even while the loop
    // of nulling below runs.
    this.target = null;

    // Dropping these references leaves the activity holding none of its bound views once unbind
    // returns.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.topSearchView = null;
    target.modelAll = null;
    target.modelSaleCount = null;
    target.modelPrice = null;
    target.modelPriceRela = null;
    target.modelNewProduct = null;
    target.modelFliter = null;
    target.lineViewMove = null;
    target.menuDevi = null;
    target.linesMenu = null;
    target.voucherImage = null;
    target.voucherTitle = null;
    target.isExistRedpacket = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.resetsSlideMenu = null;
    target.suresSlideMenu = null;
    target.drawableLayoutRightBtn = null;
    target.devideLine = null;
    target.lineFilterContent = null;
    target.content = null;
    target.navigationView = null;
    target.drawableLayoutCatePro = null;
    target.rlCategoryType2 = null;
    target.iv_change_list = null;
    target.tv_cart_count = null;
    target.fab_shop_car = null;
    target.fab_to_top = null;
    target.includeNoData = null;

    // Each listener captures target, so removing it breaks the path from view to listener to
    // activity; the stored view is then nulled so the binding holds no view either.
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131297656.setOnClickListener(null);
    view2131297656 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131297648.setOnClickListener(null);
    view2131297648 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
