/*
 * Binds recommended goods to rows of layout_fragment_main_recommand_for_you through
 * BaseQuickAdapter, which calls convert once per item with a reused holder. Each row shows the
 * image, name, price and amount sold. When no user is logged in, the price is replaced by
 * asterisks.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.base.support.app.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ForYouCommandBean;

import java.util.List;

public class ForYouAdapter extends BaseQuickAdapter<ForYouCommandBean.BodyBean, BaseViewHolder> {

    private App app;

    public ForYouAdapter(@Nullable List<ForYouCommandBean.BodyBean> data, App app) {
        super(R.layout.layout_fragment_main_recommand_for_you, data);
        this.app = app;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForYouCommandBean.BodyBean item) {
        // The empty-string prefix turns a null image value into the text "null" rather than
        // passing null.
        app.imageLoader.displayImage(""+item.goods_image, (ImageView) helper.getView(R.id.for_you_image));
        helper.setText(R.id.for_you_title, item.goods_name);

        // Logged-out users see only asterisks, and the decimal view is not touched.
        if(app.getmLoginUser() == null){
            helper.setText(R.id.for_you_price, "¥" + "****");
        }else {
            try {
                // The price is split at the decimal point, so "12.50" shows as "¥12." and "50". A
                // price without a dot leaves the decimal view empty.
                String[] priceS = item.goods_price.split("\\.");
                helper.setText(R.id.for_you_price, "¥" + priceS[0] + ".");
                helper.setText(R.id.for_you_price_decimal, priceS.length > 1 ? priceS[1] : "");

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The sold count is joined directly with the goods unit, with no space between them.
        helper.setText(R.id.for_you_pifa, "已批"+item.sold_num+item.goods_unit);
    }
}
