/*
 * Lists orders, one BodyBean per row using layout_order_info_item, and hands each row's whole
 * entry to an OrderInfoView that renders it. BaseQuickAdapter creates the holders and calls
 * convert for each position.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.CustomerServiceOrderListActivity;
import com.ixvanex.elec.pandemimi.ob.NewMyOrderOb;
import com.ixvanex.elec.pandemimi.view.OrderInfoView;

import java.util.List;

public class CustomerSeviceOrderListAdapter extends BaseQuickAdapter<NewMyOrderOb.BodyBean, BaseViewHolder> {

    private CustomerServiceOrderListActivity.IntoCustomeServiceSession callBack;

    /**
     * 绑定数据源并为适配器设置布局
     *
     * @param data 数据源
     */
    public CustomerSeviceOrderListAdapter(@Nullable List<NewMyOrderOb.BodyBean> data, CustomerServiceOrderListActivity.IntoCustomeServiceSession callBack) {
        // BaseQuickAdapter inflates this layout for every new holder and binds rows from the data
        // list given here.
        super(R.layout.layout_order_info_item, data);
        this.callBack = callBack;
    }

    /**
     * @param helper BaseViewHolder
     * @param item   实体对象
     */
    @Override
    protected void convert(BaseViewHolder helper, NewMyOrderOb.BodyBean item) {
        // Marks the holder as not recyclable, so each row keeps its own OrderInfoView instead of
        // being rebound for another order.
        helper.setIsRecyclable(false);
        if (item == null)
            return;
        OrderInfoView orderInfoView = helper.getView(R.id.orderinfoview);
        // mContext is the context supplied by BaseQuickAdapter.
        orderInfoView.setStoreInfo(mContext, item);
    }
}
