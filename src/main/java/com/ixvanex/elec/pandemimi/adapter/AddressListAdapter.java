/*
 * Binds saved addresses as rows: the consignee with phone, the region names with the street, and a
 * default tag.
 */
package com.ixvanex.elec.pandemimi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;

/**
 * 选择收货地址弹窗中的地址列表
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressOB, BaseViewHolder> {

    public AddressListAdapter() {
        // Starts with no data; items arrive later through the base adapter.
        super(R.layout.item_address_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressOB item) {
        helper.setText(R.id.tv_address_consignee, item.consignee + "  " + item.mobile);
        // The parts are joined with single spaces, so a null part prints as the text "null".
        helper.setText(R.id.tv_address_detail, item.province_name + " " + item.city_name + " " + item.district_name + " " + item.address);
        // The default tag shows only when is_default is 1 and is removed from the layout
        // otherwise.
        helper.setGone(R.id.tv_address_default, item.is_default == 1);
    }
}
