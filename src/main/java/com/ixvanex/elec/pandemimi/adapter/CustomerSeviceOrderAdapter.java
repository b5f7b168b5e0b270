/*
 * Binds one ordered product per row into the order product item layout: the image through Glide,
 * the name, the price with a ¥ sign, and the quantity with its unit. An attribute line combines
 * the attribute text, the express type and, when it is not zero, the express fee.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.NewMyOrderOb;

import java.util.List;

public class CustomerSeviceOrderAdapter extends BaseQuickAdapter<NewMyOrderOb.BodyBean.ListBean, BaseViewHolder> {
    public CustomerSeviceOrderAdapter(@Nullable List<NewMyOrderOb.BodyBean.ListBean> data) {
        // The row layout is fixed, and only the data list comes from the caller.
        super(R.layout.layout_my_order_product_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMyOrderOb.BodyBean.ListBean item) {
        // A null item leaves the row untouched.
        if (item == null) return;
        TextView attr = helper.getView(R.id.tv_order_attr_show);
        TextView product_name = helper.getView(R.id.my_order_product_title);
        TextView product_price = helper.getView(R.id.my_order_product_price);
        TextView product_num = helper.getView(R.id.my_order_product_num);
        RoundedImageView product_image = helper.getView(R.id.my_order_product_image);

        Glide.with(mContext).load(item.getPhoto()).into(product_image);
        String goods_name = item.getGoods_name();
        String expType = item.getExpress_type_name();
        // A null or empty name is shown as an empty string.
        if (TextUtils.isEmpty(goods_name)) {
            goods_name = "";
        }
        // getExpress_fee must be non-null, since equals is called on it. For example, attributes
        // "Red", express type "Courier" and fee "8.00" give "Red;Courier(¥8.00)". Only the exact
        // strings "0" and "0.00" leave the fee out, so "0.0" would still be shown.
        if (!TextUtil.isEmpty(item.getAttr_show())) {
            if (item.getExpress_fee().equals("0") || item.getExpress_fee().equals("0.00")) {
                attr.setText(item.getAttr_show()+";"+expType);
            } else {
                attr.setText(item.getAttr_show()+";"+expType + "(¥" + item.getExpress_fee() + ")");
            }
        } else {
            if (item.getExpress_fee().equals("0") || item.getExpress_fee().equals("0.00")){
                attr.setText(expType);
            } else {
                attr.setText(expType + "(¥" + item.getExpress_fee() + ")");
            }

        }
        product_name.setText(goods_name);
        product_price.setText("¥"+item.getPrice());
        // For example, num 3 and guige 件 give "X 3件".
        product_num.setText("X "+item.getNum()+item.getGuige());
    }
}
