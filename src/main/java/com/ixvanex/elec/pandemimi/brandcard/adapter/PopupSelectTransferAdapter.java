/*
 * Binds a selectable list of brands a card can be transferred to, reusing the same row layout as
 * the recharge brand picker. setSelect keeps at most one entry selected and refreshes every row.
 */
package com.ixvanex.elec.pandemimi.brandcard.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardTransferModel;

import java.util.List;

public class PopupSelectTransferAdapter extends BaseQuickAdapter<BrandCardTransferModel.CanTransferBrand, BaseViewHolder> {

    public PopupSelectTransferAdapter(@Nullable List<BrandCardTransferModel.CanTransferBrand> data) {
        super(R.layout.item_select_brand, data);
    }

    /**
     * The entry at position gets b and all others are set to false, so a position outside the
     * list, or b false, clears every selection. notifyDataSetChanged runs in every case, including
     * an empty list.
     */
    public void setSelect(int position,boolean b){
        List<BrandCardTransferModel.CanTransferBrand> list = getData();
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                if(i == position){
                    list.get(i).setSelected(b);
                }else{
                    list.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandCardTransferModel.CanTransferBrand item) {
        if(item == null){
            return;
        }
        helper.setText(R.id.tv_title,item.getCard_name());
        // The checked state comes from the model's selected flag, which setSelect maintains.
        helper.setChecked(R.id.ch_select,item.isSelected());
    }
}
