/*
 * Renders one row per refund application: shop and status text, a nested list of its goods, and
 * the applied amount. The status code chooses the amount blocks and the status color. Tapping any
 * goods entry opens RefundDetailActivity for the application's apply_id. When the item carries
 * buttons, the order-detail view is relabeled as the cancel action, and its taps are delivered as
 * a child click to whoever listens on this adapter.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.RefundDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundBeforeSendModel;

import java.util.List;

public class RefundBeforeAdapter extends BaseQuickAdapter<RefundBeforeSendModel.RefundBeforeSend, BaseViewHolder> {
    public RefundBeforeAdapter(@Nullable List<RefundBeforeSendModel.RefundBeforeSend> data) {
        super(R.layout.item_refund_before, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RefundBeforeSendModel.RefundBeforeSend item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.my_order_shop_name, item.getShop_name());
        helper.setText(R.id.my_order_shop_status_name, item.getStatus_name());

        List<RefundBeforeSendModel.Goods> goods = item.getGoods();
        // A fresh layout manager and RefundBeforeGoodAdapter are created on every bind, so a
        // recycled row shows the current item's goods rather than the previous item's.
        if (goods != null && goods.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            RefundBeforeGoodAdapter adapter = new RefundBeforeGoodAdapter(goods);
            // The listener captures the outer item, so every goods entry in a row opens the same
            // apply_id. order_id is sent empty.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, RefundDetailActivity.class);
                    intent.putExtra("apply_id", item.getApply_id() + "");
                    intent.putExtra("order_id", "");
                    mContext.startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }

        RelativeLayout rvRequest = (RelativeLayout) helper.getView(R.id.rv_request);
        RelativeLayout rlRealRefund = (RelativeLayout) helper.getView(R.id.rl_real_refund);
        // The real-refund block is hidden up front so that only status 1 reveals it, including on
        // rows recycled from a status-1 item.
        rlRealRefund.setVisibility(View.GONE);

        switch (item.getStatus()) {
            case 0:
                rvRequest.setVisibility(View.VISIBLE);
                // The amount text is the currency sign followed by apply_amount. For example, 25.8
                // shows as "￥25.8".
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_E93421));
                break;
            case 1:
                rvRequest.setVisibility(View.VISIBLE);
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                rlRealRefund.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_real_refund_amount, "￥" + item.getApply_amount());
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_28A443));
                break;
            case 2:
                rvRequest.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_E93421));
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                break;
            case 3:
                rvRequest.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.my_order_shop_status_name, mContext.getResources().getColor(R.color.color_4C4C4C));
                helper.setText(R.id.my_order_total_price, "￥" + item.getApply_amount());
                break;
            default:
                break;
        }

        String[] button = item.getButton();
        // Any non-empty button array shows the button row. The order-detail view then carries the
        // cancel label, and addOnClickListener sends its taps to the adapter's item-child click
        // listener.
        if (button != null && button.length > 0) {
            helper.getView(R.id.rl_button).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_order_detail, "撤销申请");
            helper.addOnClickListener(R.id.tv_order_detail);
        } else {
            helper.getView(R.id.rl_button).setVisibility(View.GONE);
        }
    }
}
