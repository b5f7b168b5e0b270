/*
 * Fills each brand-card row of the order confirmation list: the adapter inflates
 * item_confirm_order_brandcard for every entry, and convert writes two formatted strings into the
 * row.
 */
package com.ixvanex.elec.pandemimi.fragment.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ConfirmOrderOB;

import java.util.List;

public class ConfirmOrderBrandcardAdapter extends BaseQuickAdapter<ConfirmOrderOB.BrandCardAmountInfo, BaseViewHolder> {


    public ConfirmOrderBrandcardAdapter(@Nullable List<ConfirmOrderOB.BrandCardAmountInfo> data) {
        super(R.layout.item_confirm_order_brandcard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderOB.BrandCardAmountInfo item) {
        // A null entry returns early, so a reused holder keeps whatever text its last item left in
        // it.
        if(item == null)
            return ;

        // The confirm_brand format gets the card name first and its remaining amount second.
        helper.setText(R.id.tv_brand_name,mContext.getString(R.string.confirm_brand, item.getBrand_card_name(), item.getBrand_card_surplus_amount()));
        helper.setText(R.id.tv_amount,mContext.getString(R.string.confirm_amount, item.getBrand_card_amount()));
    }
}
