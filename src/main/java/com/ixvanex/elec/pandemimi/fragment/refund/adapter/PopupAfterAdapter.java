/*
 * Shows a list of selectable names for a refund popup and tracks a single chosen entry through
 * each bean's select flag. setSelectItem marks one position and redraws, and convert styles each
 * row from that flag.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundPopupSelectBean;

import java.util.List;

public class PopupAfterAdapter extends BaseQuickAdapter<RefundPopupSelectBean, BaseViewHolder> {
    public PopupAfterAdapter(@Nullable List<RefundPopupSelectBean> data) {
        super(R.layout.item_refund_popup, data);
    }

    /**
     * Selects only the entry at position and clears all others. For example, position 2 in four
     * items leaves only index 2 selected, while an out-of-range position such as -1 clears every
     * flag. The list is redrawn even when it is empty.
     */
    public void setSelectItem(int position) {
        List<RefundPopupSelectBean> data = getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).setSelect(true);
                } else {
                    data.get(i).setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundPopupSelectBean item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_name, item.getName());

        // Both text color and background are set in each branch, so a recycled row never keeps the
        // other state's styling.
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_FF4E36));
            helper.setBackgroundColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_FFE7E7));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_969696));
            helper.setBackgroundColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_f5f5f5));
        }
    }
}
