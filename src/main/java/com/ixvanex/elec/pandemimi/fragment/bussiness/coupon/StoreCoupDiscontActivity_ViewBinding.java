/*
 * Connects StoreCoupDiscontActivity's annotated fields to views in its layout and forwards clicks
 * from eight of those views to the activity's onViewClicked. The constructor fills seventeen
 * fields. For each clickable view, it also keeps the view in its own field, so that unbind can
 * remove that view's listener later. unbind then nulls every bound field and every stored
 * listener, and it throws if it is called again.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.support.utils.CircleBadgeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

public class StoreCoupDiscontActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private StoreCoupDiscontActivity target;

  private View view2131296445;

  private View view2131298509;

  private View view2131297647;

  private View view2131297656;

  private View view2131297654;

  private View view2131297655;

  private View view2131297653;

  private View view2131298424;

  @UiThread
  public StoreCoupDiscontActivity_ViewBinding(StoreCoupDiscontActivity target) {
    // The single-argument form searches from the window's decor view, so the activity's content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCoupDiscontActivity_ViewBinding(final StoreCoupDiscontActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up and cast to its field's type. It is then stored in its own
    // view2131… field and given a debounced listener that forwards to onViewClicked. The same
    // steps repeat for the seven clickable views below.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    // Views without a click handler are only looked up and cast; a missing id or a different view
    // class raises an error that names the field.
    target.listViewOftenBuy = Utils.findRequiredViewAsType(source, R.id.list_view_often_buy, "field 'listViewOftenBuy'", PullToRefreshListView.class);
    target.tagBadgeview = Utils.findRequiredViewAsType(source, R.id.tag_badgeview, "field 'tagBadgeview'", CircleBadgeView.class);
    view = Utils.findRequiredView(source, R.id.show_badview_rela, "field 'showBadviewRela' and method 'onViewClicked'");
    target.showBadviewRela = Utils.castView(view, R.id.show_badview_rela, "field 'showBadviewRela'", RelativeLayout.class);
    view2131298509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.redTagClick = Utils.findRequiredViewAsType(source, R.id.red_tag_click, "field 'redTagClick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_all, "field 'modelAll' and method 'onViewClicked'");
    target.modelAll = Utils.castView(view, R.id.model_all, "field 'modelAll'", TextView.class);
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_sale_count, "field 'modelSaleCount' and method 'onViewClicked'");
    target.modelSaleCount = Utils.castView(view, R.id.model_sale_count, "field 'modelSaleCount'", TextView.class);
    view2131297656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_price, "field 'modelPrice' and method 'onViewClicked'");
    target.modelPrice = Utils.castView(view, R.id.model_price, "field 'modelPrice'", TextView.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // model_price and model_price_rela each get their own listener, so a tap on either reaches
    // onViewClicked with that view's own id.
    view = Utils.findRequiredView(source, R.id.model_price_rela, "field 'modelPriceRela' and method 'onViewClicked'");
    target.modelPriceRela = Utils.castView(view, R.id.model_price_rela, "field 'modelPriceRela'", RelativeLayout.class);
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_new_product, "field 'modelNewProduct' and method 'onViewClicked'");
    target.modelNewProduct = Utils.castView(view, R.id.model_new_product, "field 'modelNewProduct'", TextView.class);
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modelFliter = Utils.findRequiredViewAsType(source, R.id.model_fliter, "field 'modelFliter'", TextView.class);
    // lineViewMove is kept as a plain View, so no cast is applied.
    target.lineViewMove = Utils.findRequiredView(source, R.id.line_view_move, "field 'lineViewMove'");
    // The drawer and navigationView are bound without listeners.
    target.drawableLayoutCatePro = Utils.findRequiredViewAsType(source, R.id.drawable_layout_cate_pro, "field 'drawableLayoutCatePro'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_topbar, "field 'searchTopbar' and method 'onViewClicked'");
    target.searchTopbar = Utils.castView(view, R.id.search_topbar, "field 'searchTopbar'", ImageView.class);
    view2131298424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oftenBuyTip = Utils.findRequiredViewAsType(source, R.id.often_buy_tip, "field 'oftenBuyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCoupDiscontActivity target = this.target;
    // unbind may run only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.backTopbar = null;
    target.titleTopbar = null;
    target.listViewOftenBuy = null;
    target.tagBadgeview = null;
    target.showBadviewRela = null;
    target.redTagClick = null;
    target.modelAll = null;
    target.modelSaleCount = null;
    target.modelPrice = null;
    target.modelPriceRela = null;
    target.modelNewProduct = null;
    target.modelFliter = null;
    target.lineViewMove = null;
    target.drawableLayoutCatePro = null;
    target.navigationView = null;
    target.searchTopbar = null;
    target.oftenBuyTip = null;

    // Detaching the listeners removes the reference that each anonymous listener holds back to the
    // activity.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131298509.setOnClickListener(null);
    view2131298509 = null;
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
    view2131298424.setOnClickListener(null);
    view2131298424 = null;
  }
}
