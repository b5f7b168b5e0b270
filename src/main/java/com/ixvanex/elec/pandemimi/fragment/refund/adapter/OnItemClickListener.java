package com.ixvanex.elec.pandemimi.fragment.refund.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 售后列表内商品条目的点击监听
 */
public interface OnItemClickListener extends BaseQuickAdapter.OnItemClickListener {
}
