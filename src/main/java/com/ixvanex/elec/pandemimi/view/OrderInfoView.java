/*
 * Compound view, inflated from a layout, that shows an order's id and one row per goods item.
 * setStoreInfo() clears the previous rows before adding new ones, so it can be called again with
 * another order.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.NewMyOrderOb;

/**
 * 客服选择订单：显示一个订单的编号及其商品
 */
public class OrderInfoView extends LinearLayout {
    private TextView tvOrderId;
    private LinearLayout llGoods;

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_order_info, this, true);
        tvOrderId = (TextView) findViewById(R.id.tv_order_info_id);
        llGoods = (LinearLayout) findViewById(R.id.ll_order_info_goods);
    }

    public void setStoreInfo(Context context, NewMyOrderOb.BodyBean bodyBean) {
        tvOrderId.setText(context.getString(R.string.order_info_id, String.valueOf(bodyBean.getOrder_id())));
        llGoods.removeAllViews();
        // A null goods list leaves only the id shown.
        if (bodyBean.getList() == null) {
            return;
        }
        for (NewMyOrderOb.BodyBean.ListBean goods : bodyBean.getList()) {
            // attachToRoot is false, so the row gets llGoods' layout params but is added once,
            // explicitly, below.
            View item = LayoutInflater.from(context).inflate(R.layout.item_order_info_goods, llGoods, false);
            // Glide loads the photo asynchronously into the row's image view.
            Glide.with(context).load(goods.getPhoto()).into((ImageView) item.findViewById(R.id.iv_order_goods));
            ((TextView) item.findViewById(R.id.tv_order_goods_name)).setText(goods.getGoods_name());
            ((TextView) item.findViewById(R.id.tv_order_goods_spec)).setText(goods.getGuige());
            ((TextView) item.findViewById(R.id.tv_order_goods_price)).setText("¥" + goods.getPrice() + " x" + goods.getNum());
            // The row text was set just above; for example, price 9.9 and num 2 show as "¥9.9 x2".
            llGoods.addView(item);
        }
    }
}
