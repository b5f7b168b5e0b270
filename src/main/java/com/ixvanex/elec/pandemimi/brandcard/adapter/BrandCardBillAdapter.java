/*
 * Binds a brand card bill row's text, time and amount, and picks its icon from the bill type.
 * Types 1 to 4 share the recharge icon, 5 is consume, 6 is return, and 7 and 8 share the transfer
 * icon.
 */
package com.ixvanex.elec.pandemimi.brandcard.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardBillModel;

import java.util.List;

public class BrandCardBillAdapter extends BaseQuickAdapter<BrandCardBillModel.Bill, BaseViewHolder> {

    public BrandCardBillAdapter(@Nullable List<BrandCardBillModel.Bill> data) {
        super(R.layout.item_brandcard_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandCardBillModel.Bill item) {
        if(item == null){
            return;
        }
        helper.setText(R.id.tv_brand_name,item.getTxt());
        helper.setText(R.id.tv_brand_time,item.getTime());
        helper.setText(R.id.tv_brand_amount,item.getAmount());
        switch (item.getType()){
            case 1:
            case 2:
            case 3:
            case 4:
                helper.setImageResource(R.id.iv_bill_type, R.drawable.bill_recharge);
                break;
            case 5:
                helper.setImageResource(R.id.iv_bill_type, R.drawable.bill_consume);
                break;
            case 6:
                helper.setImageResource(R.id.iv_bill_type, R.drawable.bill_return);
                break;
            case 7:
            case 8:
                helper.setImageResource(R.id.iv_bill_type, R.drawable.bill_transfer);
                break;
            // Any other type sets no icon, so the row shows whatever image the layout or the
            // previously bound row left in place.
            default:
                break;
        }
    }
}
