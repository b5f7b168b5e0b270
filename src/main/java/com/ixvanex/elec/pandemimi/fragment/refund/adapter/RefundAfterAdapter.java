/*
 * Renders one row per after-sale refund record: apply type, shop and status text, the goods'
 * image, name, attributes and unit price, and the applied quantity and amount. For status 1 it
 * also shows the refunded quantity and amount. The status code chooses which amount blocks show
 * and the color of the status text. A tap on the order-detail view opens OrderDetailActivity for
 * the record's order, while the cancel view is exposed as a child click that the hosting screen
 * handles through the adapter's item-child listener.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.support.utils.L;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundAfterSendModel;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.OrderDetailActivity;

import java.util.List;

public class RefundAfterAdapter extends BaseQuickAdapter<RefundAfterSendModel.RefundAfterSend, BaseViewHolder> {
    public RefundAfterAdapter(@Nullable List<RefundAfterSendModel.RefundAfterSend> data) {
        super(R.layout.item_refund_after, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RefundAfterSendModel.RefundAfterSend item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_refund_type, item.getApply_type_name());
        helper.setText(R.id.my_order_shop_name, item.getShop_name());
        helper.setText(R.id.my_order_shop_status_name, item.getStatus_name());

        // goods may be null. The unit suffixes below then fall back to an empty string instead of
        // throwing.
        RefundAfterSendModel.Goods goods = item.getGoods();
        if (goods != null) {
            // The image load is skipped for a null or empty URL, so Glide is never asked to load
            // nothing.
            if (!TextUtils.isEmpty(goods.getGoods_image())) {
                Glide.with(mContext).load(goods.getGoods_image()).into((RoundedImageView) helper.getView(R.id.my_order_product_image));
            }
            helper.setText(R.id.my_order_product_title, goods.getGoods_name());
            helper.setText(R.id.tv_order_attr_show, goods.getAttr_show());
            // The price text is the currency sign, the unit price, a slash and the unit. For
            // example, price 12.5 with unit "kg" gives "￥12.5/kg".
            helper.setText(R.id.my_order_product_amount, "￥" + goods.getGoods_unit_price() + "/" + goods.getGoods_unit());
        }

        RelativeLayout rvRequest = (RelativeLayout) helper.getView(R.id.rv_request);
        RelativeLayout rlRealRefund = (RelativeLayout) helper.getView(R.id.rl_real_refund);

        L.e("Refund", "申请：" + item.getApply_amount());

        // Statuses 0, 2 and 3 show only the request block with the applied quantity and amount,
        // and differ just in status color. Status 1 also shows the real-refund block. Any other
        // status changes nothing here.
        switch (item.getStatus()) {
            case 0:
                rvRequest.setVisibility(View.VISIBLE);
                rlRealRefund.setVisibility(View.GONE);
                // The quantity label is the literal prefix, then apply_num, then the goods unit.
                // For example, apply_num 3 with unit "box" appends "3box" after the prefix.
                helper.setText(R.id.my_order_total_type, "申请" + item.getApply_num() + (goods != null ? goods.getGoods_unit() : ""));
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_E93421));
                break;
            case 1:
                L.e("Refund", "实退：" + item.getRefund_num()+" ,amount :" + item.getRefund_amount());
                rvRequest.setVisibility(View.VISIBLE);
                helper.setText(R.id.my_order_total_type, "申请" + item.getApply_num() + (goods != null ? goods.getGoods_unit() : ""));
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                // Only this status reveals rlRealRefund. The other cases hide it explicitly, so a
                // row recycled from a status-1 item does not keep showing it.
                rlRealRefund.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_real_refund_num, "实退" + item.getRefund_num() + (goods != null ? goods.getGoods_unit() : ""));
                helper.setText(R.id.tv_real_refund_amount, "￥" + item.getRefund_amount());
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_28A443));
                break;
            case 2:
                rvRequest.setVisibility(View.VISIBLE);
                rlRealRefund.setVisibility(View.GONE);
                helper.setText(R.id.my_order_total_type, "申请" + item.getApply_num() + (goods != null ? goods.getGoods_unit() : ""));
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_4C4C4C));
                break;
            case 3:
                rvRequest.setVisibility(View.VISIBLE);
                rlRealRefund.setVisibility(View.GONE);
                helper.setText(R.id.my_order_total_type, "申请" + item.getApply_num() + (goods != null ? goods.getGoods_unit() : ""));
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_E93421));
                break;
            default:
                break;
        }

        //查看订单
        helper.getView(R.id.tv_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // order_id is passed as a string by appending an empty string, and type and
                // order_type are sent empty.
                intent.putExtra("order_id", item.getOrder_id() + "");
                intent.putExtra("type", "");
                intent.putExtra("order_type", "");
                mContext.startActivity(intent);
            }
        });

        //撤销申请按钮
        String[] button = item.getButton();
        // The cancel view shows only when the button array has more than one entry.
        // addOnClickListener routes its taps to the adapter's item-child click listener rather
        // than handling them here.
        if (button != null && button.length > 1) {
            helper.getView(R.id.tv_refund_cancel).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_refund_cancel);
        } else {
            helper.getView(R.id.tv_refund_cancel).setVisibility(View.GONE);
        }
    }
}
