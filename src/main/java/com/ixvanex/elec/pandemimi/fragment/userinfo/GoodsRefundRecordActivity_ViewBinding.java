/*
 * Binds and unbinds GoodsRefundRecordActivity's view fields by id for ButterKnife. The constructor
 * looks up each required view under the given root and assigns it to the activity's matching
 * field. It throws if a view is missing or has the wrong type. unbind clears those fields and may
 * run only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import com.ixvanex.elec.pandemimi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsRefundRecordActivity_ViewBinding implements Unbinder {
  private GoodsRefundRecordActivity target;

  @UiThread
  public GoodsRefundRecordActivity_ViewBinding(GoodsRefundRecordActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsRefundRecordActivity_ViewBinding(GoodsRefundRecordActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is absent or the view
    // has a different type.
    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    target.ivBarLeft = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ivBarLeft'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.riv_image = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'riv_image'", RoundedImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_detail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tv_goods_detail'", TextView.class);
    target.tv_goods_specification = Utils.findRequiredViewAsType(source, R.id.tv_goods_specification, "field 'tv_goods_specification'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_amount, "field 'tv_goods_total_amount'", TextView.class);
    target.tv_goods_total_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_num, "field 'tv_goods_total_num'", TextView.class);
    target.tv_goods_order_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_order_number, "field 'tv_goods_order_number'", TextView.class);
    // The divider is only shown or hidden, so it is looked up as a plain View with no type check.
    target.divide_line2 = Utils.findRequiredView(source, R.id.divide_line2, "field 'divide_line2'");
    target.tv_can_apply_button = Utils.findRequiredViewAsType(source, R.id.tv_can_apply_button, "field 'tv_can_apply_button'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRefundRecordActivity target = this.target;
    // A second unbind call fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the views from the activity. Code that runs after unbinding,
    // such as a late network callback, sees these fields as null.
    target.root_bar_view = null;
    target.ivBarLeft = null;
    target.tv_bar_title = null;
    target.riv_image = null;
    target.tv_goods_name = null;
    target.tv_goods_detail = null;
    target.tv_goods_specification = null;
    target.tv_goods_price = null;
    target.tv_goods_total_amount = null;
    target.tv_goods_total_num = null;
    target.tv_goods_order_number = null;
    target.divide_line2 = null;
    target.tv_can_apply_button = null;
    target.smart_refresh = null;
    target.recycler = null;
  }
}
