/*
 * Shows each BillDetailModel.BillItem as one item_bill_detail row, with its name and its value in
 * two text views. The list given to the constructor, which may be null, becomes BaseQuickAdapter's
 * row data.
 */
package com.ixvanex.elec.pandemimi.brandcard.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.bean.BillDetailModel;

import java.util.List;

/**
 * 品牌卡账单详情的各行（名称：内容）
 */
public class BillDetailAdapter extends BaseQuickAdapter<BillDetailModel.BillItem, BaseViewHolder> {

    public BillDetailAdapter(@Nullable List<BillDetailModel.BillItem> data) {
        super(R.layout.item_bill_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailModel.BillItem item) {
        helper.setText(R.id.tv_bill_detail_name, item.getName());
        helper.setText(R.id.tv_bill_detail_value, item.getValue());
    }
}
