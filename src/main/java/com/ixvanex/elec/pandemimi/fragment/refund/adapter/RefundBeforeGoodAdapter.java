/*
 * Binds each pre-shipment refund goods entry to one item_refund_before_good row, filling the
 * image, name, attributes, unit price and quantity from the entry's getters.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundBeforeSendModel;

import java.util.List;

public class RefundBeforeGoodAdapter extends BaseQuickAdapter<RefundBeforeSendModel.Goods, BaseViewHolder> {

    public RefundBeforeGoodAdapter(@Nullable List<RefundBeforeSendModel.Goods> data) {
        super(R.layout.item_refund_before_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundBeforeSendModel.Goods item) {
        // A null entry returns early, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }

        // The image loads only when a URL is present. Otherwise the image view is left as it was.
        if (!TextUtils.isEmpty(item.getGoods_image())) {
            Glide.with(mContext).load(item.getGoods_image()).into((RoundedImageView) helper.getView(R.id.my_order_product_image));
        }
        helper.setText(R.id.my_order_product_title, item.getGoods_name());
        helper.setText(R.id.tv_order_attr_show, item.getAttr_show());
        // Price reads as unit price over unit. For example, price 12.5 and unit kg give ￥12.5/kg.
        helper.setText(R.id.my_order_product_price, "￥" + item.getGoods_unit_price() + "/" + item.getGoods_unit());
        helper.setText(R.id.my_order_product_num, "x " + item.getGoods_num());
    }
}
