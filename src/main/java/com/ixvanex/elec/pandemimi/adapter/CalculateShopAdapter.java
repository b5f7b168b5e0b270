/*
 * Binds each program entry into the CalculateShopView of a list row through BaseQuickAdapter's
 * convert callback. The last row gets a 10dp bottom margin and every other row has its margin
 * reset to 0, because row views are recycled and could keep an earlier margin. Item ids are the
 * row positions.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.base.support.utils.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;
import com.ixvanex.elec.pandemimi.view.CalculateShopView;

import java.util.List;

/**
 * Desn: 商品列表适配器
 */

public class CalculateShopAdapter extends BaseQuickAdapter<CalculeProgramBean.CalculeProgramBody, BaseViewHolder> {

    /**
     * Holds the same list given to super, so convert can compare a row's position with its last
     * index.
     */
    private List<CalculeProgramBean.CalculeProgramBody> data;

    public CalculateShopAdapter(int layoutResId, @Nullable List<CalculeProgramBean.CalculeProgramBody> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalculeProgramBean.CalculeProgramBody item) {
        if (item == null) {
            return;
        }
        int position = helper.getAdapterPosition();
        CalculateShopView shopView = helper.getView(R.id.calculate_shop_view);
        // With 5 items, only position 4 gets the 10dp margin.
        if ((data.size() - 1) == position) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopView.getLayoutParams();
            params.bottomMargin = DisplayUtil.dip2pix(mContext, 10);
            shopView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopView.getLayoutParams();
            params.bottomMargin = 0;
            shopView.setLayoutParams(params);
        }

        shopView.setData(mContext, item);
    }

    /**
     * Uses the position as the id, so the id of an entry changes when the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
