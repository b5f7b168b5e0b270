/*
 * Binds recommended-goods entries to cells through BaseQuickAdapter, which calls convert for each
 * shown cell with the shared layout. For each item, convert loads the picture and builds a title
 * with inline icons for self-operated goods and for the channel. It also toggles the
 * full-reduction and rebate flags, and shows or masks the price depending on login state. Sold-out
 * items turn the price and title grey. The typeface from setFont is applied on each bind, so it
 * takes effect for cells bound after it is set.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ForYouCommandBean;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;

import java.util.ArrayList;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

public class RecommendGoodsAdapter extends BaseQuickAdapter<ForYouCommandBean.BodyBean, BaseViewHolder> {


    private Typeface font;

    public void setFont(Typeface font) {
        this.font = font;
    }

    public RecommendGoodsAdapter() {
        // The adapter starts with an empty list; items are supplied later through the base
        // adapter.
        super(R.layout.layout_fragment_main_recommand_for_you, new ArrayList<ForYouCommandBean.BodyBean>());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, ForYouCommandBean.BodyBean item) {

        if (item == null) {
            return;
        }
        helper.getAdapterPosition();
        ImageView mainForCommImage = helper.getView(R.id.for_you_image);
        ImageView mIvFullReductionRecommandFlag = helper.getView(R.id.iv_full_reduction_recommon_flag);
        LinearLayout mLlFullReductiuonAndRebateFlagLayout = helper.getView(R.id.ll_full_reductiuon_and_rebate_flag);
        TextView mTvRebateFlagLayout = helper.getView(R.id.tv_rebate_flag);
        LinearLayout mLlRecommandPriceLayout = helper.getView(R.id.ll_recommand_price);

        // An empty image URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(item.goods_image)) {
            Glide.with(mContext).load(item.goods_image).into(mainForCommImage);
        }

        TextView tv_recommand_zhuangong = helper.getView(R.id.tv_recommand_zhuangong);
        TextView zhu_recommendation_price = helper.getView(R.id.for_you_price);
        TextView tv_main_forcomm_title = helper.getView(R.id.tv_main_forcomm_title);
        TextView tv_purchase_quantity = helper.getView(R.id.tv_purchase_quantity);
        TextView foryou_price_decimal = helper.getView(R.id.for_you_price_decimal);
        TextView for_you_title = helper.getView(R.id.for_you_title);

        int is_proprietary = item.is_proprietary;// 1自营；0非自营
        // An imageId of -1 is treated below as "no channel icon".
        int imageId = GetPicIdUtils.getInstance().getPIcInt(item.channel_id);
        if (is_proprietary == 1) {
            //自营title加入图标
            SpannableStringBuilder sb = new SpannableStringBuilder("    " + item.goods_name);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.self_sale_icon);
            // An image span draws its drawable within the drawable's bounds, so they are set to
            // its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            sb.setSpan(span, 0, 1, 1);
            if (imageId != -1) {
                // These spaces are appended after the name; the span indices refer only to the
                // leading placeholders.
                sb.append(" ");
                Drawable drawable2 = mContext.getResources().getDrawable(imageId);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                CenterAlignImageSpan span2 = new CenterAlignImageSpan(drawable2);
                sb.setSpan(span2, 2, 3, 1);
                sb.append(" ");
            }
            for_you_title.setText(sb);

        } else {
            //渠道title加入图标
            SpannableStringBuilder sb = new SpannableStringBuilder("  " + item.goods_name);
            if (imageId != -1) { //没有渠道图标，就不用添加空格了
                Drawable drawable = mContext.getResources().getDrawable(imageId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                sb.setSpan(span, 0, 1, 1);
                sb.append(" ");//加入一个空格
                for_you_title.setText(sb);
            } else {
                for_you_title.setText(item.goods_name);
            }

        }

        // With full reduction, its flag and text (blank if none) are shown, and the rebate flag
        // depends on is_rebates. Without it, the reduction views are hidden and only the rebate
        // flag may show. Every branch sets all three views because cells are recycled.
        if (item.is_full_reduction == 1) { //满减
            mIvFullReductionRecommandFlag.setVisibility(View.VISIBLE);
            tv_main_forcomm_title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.reduction_txt)) {
                tv_main_forcomm_title.setText(item.reduction_txt);
            } else {
                tv_main_forcomm_title.setText("");
            }

            if (item.is_rebates == 1) {
                mTvRebateFlagLayout.setVisibility(View.VISIBLE);
            } else {
                mTvRebateFlagLayout.setVisibility(View.GONE);
            }
        } else {
            if (item.is_rebates == 1) { //返利
                //返利不接受文案说明
                mIvFullReductionRecommandFlag.setVisibility(View.GONE);
                tv_main_forcomm_title.setVisibility(View.GONE);

                mTvRebateFlagLayout.setVisibility(View.VISIBLE);
            } else {
                mIvFullReductionRecommandFlag.setVisibility(View.GONE);
                tv_main_forcomm_title.setVisibility(View.GONE);
                mTvRebateFlagLayout.setVisibility(View.GONE);

            }
        }

        boolean noLoginFlag = (App.getInstance().getmLoginUser() == null);
        // Prices are masked only when there is no in-memory login user and no stored "userInfo"
        // entry.
        if (noLoginFlag & (Hawk.get("userInfo") == null)) {
            helper.setText(R.id.for_you_price, "¥****");
            foryou_price_decimal.setText("");
            mLlRecommandPriceLayout.setVisibility(View.VISIBLE);
            tv_recommand_zhuangong.setVisibility(View.GONE);
        } else {
            // Goods in the brand-supply activity hide the price row and show the alternative label
            // instead.
            if (item.is_brand_join == 1) {//是否参加厂供活动 0：否；1：是
                mLlRecommandPriceLayout.setVisibility(View.GONE);
                tv_recommand_zhuangong.setVisibility(View.VISIBLE);
            } else {
                //非厂供
                mLlRecommandPriceLayout.setVisibility(View.VISIBLE);
                tv_recommand_zhuangong.setVisibility(View.GONE);
                try {
                    // Splits on a literal dot, so "12.50" becomes "12" and "50", shown as "¥12."
                    // and "50". If a price has no dot, zhu_price[1] throws after the integer part
                    // is already set, and the catch then blanks the decimal part.
                    String[] zhu_price = item.goods_price.split("\\.");
                    String tv_zhu_price = "¥" + zhu_price[0] + ".";
                    int smallSize = DensityUtil.dip2px(mContext, 18f);
                    int bigSize = DensityUtil.dip2px(mContext, 13f);
                    zhu_recommendation_price.setText(FontUtils.getInstance().setStringTYpe(tv_zhu_price, smallSize, bigSize));
                    foryou_price_decimal.setText(FontUtils.getInstance().setBigStringTYpe(zhu_price[1], smallSize));
                } catch (Exception e) {
                    foryou_price_decimal.setText("");
                    e.printStackTrace();
                }
            }
        }
        // Counts are joined directly to the unit text; for example, sold_num 30 with unit "box"
        // gives "已批30box".
        helper.setText(R.id.for_you_pifa, "已批" + item.sold_num + item.goods_unit);
        tv_purchase_quantity.setText(item.min_limit_num + item.goods_unit + "起购");

        TextView for_you_status = helper.getView(R.id.tv_recommend_status);
        // Only a stock of exactly zero counts as sold out. Colors are set in both branches, so a
        // recycled cell does not keep grey text after its item is restocked.
        if (item.stock == 0) {
            for_you_status.setVisibility(View.VISIBLE);
            zhu_recommendation_price.setTextColor(Color.parseColor("#999999"));
            foryou_price_decimal.setTextColor(Color.parseColor("#999999"));
            for_you_title.setTextColor(Color.parseColor("#999999"));
        } else {
            for_you_status.setVisibility(View.GONE);
            zhu_recommendation_price.setTextColor(mContext.getResources().getColor(R.color.text_red));
            foryou_price_decimal.setTextColor(mContext.getResources().getColor(R.color.text_red));
            for_you_title.setTextColor(mContext.getResources().getColor(R.color.noCurrColor));
        }

        zhu_recommendation_price.setTypeface(font);
        foryou_price_decimal.setTypeface(font);
    }


}
