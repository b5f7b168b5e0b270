/*
 * Binds the goods of a mix-batch program into image cells, each showing the goods picture through
 * Glide and a brand-join tag.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;

import java.util.List;

public class CalculateImagAdapter extends BaseQuickAdapter<CalculeProgramBean.CalculeProgramGoodsInfo, BaseViewHolder> {


    /**
     * The caller chooses the item layout, which must contain riv_program_img and
     * tv_brand_goods_flag because convert looks both up by id.
     */
    public CalculateImagAdapter(int layoutResId, @Nullable List<CalculeProgramBean.CalculeProgramGoodsInfo> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, CalculeProgramBean.CalculeProgramGoodsInfo item) {

        if (item == null) {
            return;
        }

        RoundedImageView riv_program_img = (RoundedImageView) helper.getView(R.id.riv_program_img);

        TextView tv_brand_goods_flag = (TextView) helper.getView(R.id.tv_brand_goods_flag);

        // Glide loads the image URL when it is non-empty; otherwise a null load clears the view.
        if (!TextUtils.isEmpty(item.getGoods_image())) {
            Glide.with(mContext).load(item.getGoods_image()).into(riv_program_img);
        } else {
            Glide.with(mContext).load((String) null).into(riv_program_img);
        }

        // Only is_brand_join == 1 shows the brand tag; every other value hides it, so a recycled
        // cell is reset either way.
        if (item.getIs_brand_join() == 1) {
            tv_brand_goods_flag.setVisibility(View.VISIBLE);
        } else {
            tv_brand_goods_flag.setVisibility(View.GONE);
        }
    }


}
