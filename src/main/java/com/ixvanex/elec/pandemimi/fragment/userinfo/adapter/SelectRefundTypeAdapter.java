/*
 * Binds each refund type choice to a row: the type name comes from the item, while the hint text
 * and icon are fixed for each type_id.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.model.SelectRefundTypeModel;

import java.util.List;

public class SelectRefundTypeAdapter extends BaseQuickAdapter<SelectRefundTypeModel.Type,BaseViewHolder> {
    public SelectRefundTypeAdapter(@Nullable List<SelectRefundTypeModel.Type> data) {
        super(R.layout.item_select_refund_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectRefundTypeModel.Type item) {
        if (item==null)
            return;
        helper.setText(R.id.tv_type_name, item.getType_name());
        // Only ids 1, 2 and 3 set the hint and icon. Any other id keeps the hint and icon the row
        // already shows, and a null item leaves the whole row unchanged.
        switch (item.getType_id()){
            case 1:
                helper.setText(R.id.tv_type_notice,"未收到货，或协商同意退款");
                helper.setImageResource(R.id.iv_star, R.drawable.refund_icon);
                break;
            case 2:
                helper.setText(R.id.tv_type_notice,"已收到货，商品有瑕疵需要申请补偿");
                helper.setImageResource(R.id.iv_star, R.drawable.goodsrejected_and_refund);
                break;
            case 3:
                helper.setText(R.id.tv_type_notice,"已收到货，需要申请退货退款");
                helper.setImageResource(R.id.iv_star, R.drawable.apply_for_compensate);
                break;
        }

    }
}
