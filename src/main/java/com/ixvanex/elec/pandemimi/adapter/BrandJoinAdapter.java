/*
 * Binds each joinable brand into an AnchorView row, passing its position and a listener from the
 * activity. The last row gets a minimum height of maxHeight so that it too can scroll to the top.
 * Every other row resets to 0 because rows are recycled.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.AnchorView;
import com.ixvanex.elec.pandemimi.applyingforagency.BrandJoinActivity;
import com.ixvanex.elec.pandemimi.ob.BrandJoinListInfoBean;

import java.util.List;

/**
 * 品牌加盟列表：每个品牌一个锚点；最后一项至少 maxHeight 高，使其能滚到顶部与 tab 对齐
 */
public class BrandJoinAdapter extends BaseQuickAdapter<BrandJoinListInfoBean.BrandJoinItem, BaseViewHolder> {
    private Context context;
    private int maxHeight;
    private BrandJoinActivity.GetPositionListener listener;

    public BrandJoinAdapter(Context context, List<BrandJoinListInfoBean.BrandJoinItem> data, int maxHeight,
                            BrandJoinActivity.GetPositionListener listener) {
        super(R.layout.item_brand_join, data);
        this.context = context;
        this.maxHeight = maxHeight;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandJoinListInfoBean.BrandJoinItem item) {
        AnchorView anchorView = helper.getView(R.id.anchor_view);
        // The position is read from the holder at bind time and handed to the anchor view along
        // with the listener.
        int position = helper.getAdapterPosition();
        anchorView.setContent(item, context, position, listener);
        // With 5 items, only position 4 gets maxHeight; resetting the rest to 0 stops a recycled
        // former last row from keeping the tall size.
        anchorView.setMinimumHeight(position == getData().size() - 1 ? maxHeight : 0);
    }
}
