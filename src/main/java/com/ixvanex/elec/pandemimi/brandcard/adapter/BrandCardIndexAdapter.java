/*
 * Binds a brand card offer row with its name, usable brands, rule, description and card image, and
 * wires a buy action that opens the recharge screen for that card. The image is sized from the
 * screen width so every card keeps the same aspect ratio.
 */
package com.ixvanex.elec.pandemimi.brandcard.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardIndexModel;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardRechargeActivity;
import com.ixvanex.elec.pandemimi.utils.DensityTool;

import java.util.List;

public class BrandCardIndexAdapter extends BaseQuickAdapter<BrandCardIndexModel.CardInfo, BaseViewHolder> {

    public BrandCardIndexAdapter(@Nullable List<BrandCardIndexModel.CardInfo> data) {
        super(R.layout.item_brandcard_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandCardIndexModel.CardInfo item) {
        if(item == null){
            return;
        }
        helper.setText(R.id.tv_brand_name,item.getCard_name());
        helper.setText(R.id.tv_can_user_brand,"可用品牌："+item.getCan_use_brand());
        helper.setText(R.id.tv_brandcard_rule,item.getCard_rule());
        helper.setText(R.id.tv_brandcard_describe,item.getCard_describe());
        RoundedImageView cardImageView = helper.getView(R.id.iv_brandcard_image);
        // Width is the screen width minus 22dp on each side, and height is 0.424 of that. On a
        // 1080px screen at density 3, this gives 1080 - 132 = 948 wide and (int) 401.95 = 401
        // high.
        int itemWidth = (int)(DensityTool.getScressWidth(mContext)- DensityTool.dp2px(mContext,22f)*2);
        int itemHeight = (int)(itemWidth*0.424);
        DensityTool.setWH(cardImageView,itemWidth,itemHeight);
        // With an empty URL no load is started, so a recycled row may keep its previous image.
        if(!TextUtils.isEmpty(item.getCard_image())){
            Glide.with(mContext).load(item.getCard_image()).into(cardImageView);
        }
        helper.getView(R.id.tv_now_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrandCardRechargeActivity.class);
                intent.putExtra("card_id",item.getCard_id());
                // Here "is_show_select" is passed as the int 0, not as a boolean.
                intent.putExtra("is_show_select",0);
                mContext.startActivity(intent);
            }
        });

    }
}
