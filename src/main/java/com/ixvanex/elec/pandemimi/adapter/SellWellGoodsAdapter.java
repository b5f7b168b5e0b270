/*
 * Binds hot-sale goods into list rows through a BaseQuickAdapter, using one of two layouts chosen
 * by the type given at construction. The constructor passes the layout resource to the base
 * adapter, and convert fills either the type 10 grid cell or the type 20 recommendation row from a
 * NetHotSaleItemBean. Both branches build the goods title with inline icons, switch the
 * full-reduction and rebate badges, mask or show prices depending on login state, and mark items
 * whose num is 0. The font given through setFont is applied only in the type 20 branch, so it has
 * to be set before rows bind.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.NetHotSaleItemBean;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;

import java.util.List;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

public class SellWellGoodsAdapter extends BaseQuickAdapter<NetHotSaleItemBean,BaseViewHolder>{

    private Context context;
    private App app;
    private Typeface font;
    /**
     * Any value other than 10 or 20 makes convert bind nothing. Each branch looks up its own view
     * ids, so the value must match the layout resource passed to the constructor.
     */
    private int type ;//10 或 20，决定绑定哪套布局

    public void setFont(Typeface font) {
        this.font = font;
    }

    /**
     * The App instance passed here supplies the login check for type 10 rows; type 20 rows ask
     * App.getInstance() and Hawk instead.
     */
    public SellWellGoodsAdapter(int layoutId,@Nullable List<NetHotSaleItemBean> data,App app, Context context,
                                int type) {
        super(layoutId, data);
        this.app=app;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NetHotSaleItemBean hotSaleItemBean) {
        // Any exception during binding is logged with its message and ends binding for that row,
        // leaving whichever views were already set.
        try {
            // A null item returns at once, so the recycled row keeps the content of the item it
            // last showed.
            if (hotSaleItemBean==null){
                return;
            }
            if (type == 10){
                TextView tvModelName = helper.getView(R.id.type_model_gridview_text);
                TextView tvModelPriceToday = helper.getView(R.id.type_model_gridview_price_today);

                LinearLayout llPurchase = helper.getView(R.id.ll_panic_buying);//普通进货价
                LinearLayout llOEM = helper.getView(R.id.ll_oem);//OEM商品价格展示区域
                LinearLayout llSalePrice = helper.getView(R.id.ll_sale_price);//正常出售价格
                LinearLayout llWholePrice = helper.getView(R.id.ll_wholesale_price);//显示批发价格
                TextView tv_full_reduction_program_flag = helper.getView(R.id.tv_full_reduction_program_flag);//满减文字提醒
                TextView tv_full_reduction_program_text = helper.getView(R.id.tv_full_reduction_program_text);
                TextView tv_rebate_flag = helper.getView(R.id.tv_rebate_flag);
                TextView tv_product_status = helper.getView(R.id.tv_product_status);//产品状态
                ImageView iv_full_reduction_flag = helper.getView(R.id.iv_full_reduction_flag);
                RoundedImageView img = helper.getView(R.id.type_model_gridview_image);

                if (!TextUtils.isEmpty(hotSaleItemBean.getGoods_image())) {
                    // A failed image load is caught here and only logged, so the rest of the type
                    // 10 cell still binds; the placeholder shows until the image arrives, and an
                    // empty URL starts no load at all.
                    try {
                        Glide.with(mContext)
                                .load(hotSaleItemBean.getGoods_image())
                                .apply(new RequestOptions().placeholder(R.drawable.default_load_image))

                                .into(img);
                    } catch (Exception e) {
                        L.d(TAG, e.getMessage());
                    }
                }

                /**
                 * 是否显示满减和返佣标签
                 * */
                if (hotSaleItemBean.getIs_full_reduction() == 1) {
                    iv_full_reduction_flag.setVisibility(View.VISIBLE);
                    tv_full_reduction_program_flag.setVisibility(View.VISIBLE);
                    // An empty reduction text clears whatever the recycled view last showed.
                    if (!TextUtils.isEmpty(hotSaleItemBean.getReduction_txt())) {
                        tv_full_reduction_program_flag.setText(hotSaleItemBean.getReduction_txt());
                    } else {
                        tv_full_reduction_program_flag.setText("");
                    }
                    // With full reduction on, the rebate flag follows is_rebates on its own.
                    // Together with the else branch below, every combination sets the visibility
                    // of all three badge views, so a recycled cell keeps no badge from its
                    // previous item.
                    if (hotSaleItemBean.getIs_rebates() == 1) {
                        tv_rebate_flag.setVisibility(View.VISIBLE);
                    }else {
                        tv_rebate_flag.setVisibility(View.GONE);

                    }
                }else {
                    // For example is_full_reduction 0 with is_rebates 1 hides the reduction icon
                    // and text and shows only the rebate flag.
                    if (hotSaleItemBean.getIs_rebates() == 1) {
                        iv_full_reduction_flag.setVisibility(View.GONE);
                        tv_full_reduction_program_flag.setVisibility(View.GONE);
                        tv_rebate_flag.setVisibility(View.VISIBLE);
                    }else {
                        iv_full_reduction_flag.setVisibility(View.GONE);
                        tv_full_reduction_program_flag.setVisibility(View.GONE);
                        tv_rebate_flag.setVisibility(View.GONE);

                    }
                }


                int is_proprietary = hotSaleItemBean.getIs_proprietary();
                int i = hotSaleItemBean.getChannel_id();
                // A result of -1 means there is no channel icon; any other value is used directly
                // as a drawable resource id below.
                int id = GetPicIdUtils.getInstance().getPIcInt(i);

                //是否包含自营图标
                if (is_proprietary == 1) {
                    // The four leading spaces are placeholder characters for image spans: index 0
                    // carries the self-sale icon and, when a channel icon exists, index 2 carries
                    // it, leaving spaces 1 and 3 as gaps. For a name "Tea" the text is "    Tea",
                    // and the spaces appended below land after "Tea", not among the placeholders.
                    SpannableStringBuilder builder = new SpannableStringBuilder("    " + hotSaleItemBean.getGoods_name());
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.self_sale_icon);
                    // A newly loaded Drawable has empty bounds, so they are set to its minimum
                    // width and height to give the span a visible size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    builder.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
                    if (id != -1) {
                        builder.append(" ");
                        Drawable drawable2 = mContext.getResources().getDrawable(id);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        builder.setSpan(new CenterAlignImageSpan(drawable2), 2, 3, 1);
                        builder.append(" ");
                    }
                    tvModelName.setText(builder);
                } else {
                    // Without the self-sale icon two leading spaces suffice: index 0 holds the
                    // channel icon and index 1 separates it from the name. When there is no
                    // channel icon the plain name is set instead, so these spaces never appear
                    // without an icon.
                    SpannableStringBuilder builder = new SpannableStringBuilder("  " + hotSaleItemBean.getGoods_name());
                    if (id != -1) {
                        Drawable drawable2 = mContext.getResources().getDrawable(id);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        builder.setSpan(new CenterAlignImageSpan(drawable2), 0, 1, 1);
                        builder.append(" ");
                        tvModelName.setText(builder);
                    } else
                        tvModelName.setText(hotSaleItemBean.getGoods_name());
                }
                // With no logged-in user the price text is masked as "****"; the OEM and
                // sale-price areas are only switched for logged-in users.
                if (app.getmLoginUser() == null) {
                    tvModelPriceToday.setText("****");
                } else {
                    // Brand-join goods (is_brand_join 1) show the OEM area in place of the sale
                    // price, and the price text is not touched in that case.
                    if (hotSaleItemBean.getIs_brand_join() == 1) {
                        llOEM.setVisibility(View.VISIBLE);
                        llSalePrice.setVisibility(View.GONE);
                    } else {
                        llOEM.setVisibility(View.GONE);
                        llSalePrice.setVisibility(View.VISIBLE);
                        tvModelPriceToday.setText(hotSaleItemBean.getGoods_price());
                    }
                }
                //产品状态变化
                if (hotSaleItemBean.getNum() == 0) {
                    tv_product_status.setVisibility(View.VISIBLE);
                } else {
                    tv_product_status.setVisibility(View.GONE);
                }
            } else if (type == 20){
                int po = helper.getAdapterPosition();

                ImageView forYouImg = helper.getView(R.id.for_you_image);
                ImageView full_reduction_recommon_flag = helper.getView(R.id.iv_full_reduction_recommon_flag);
                LinearLayout fullReductiuonAndRebateFlag = helper.getView(R.id.ll_full_reductiuon_and_rebate_flag);
                TextView tv_rebate_flag = helper.getView(R.id.tv_rebate_flag);
                LinearLayout llRecommandPrice = helper.getView(R.id.ll_recommand_price);
                if (!TextUtils.isEmpty(hotSaleItemBean.getGoods_image())) {
                    Glide.with(mContext)
                            .load(hotSaleItemBean.getGoods_image())
                            .into(forYouImg);
                }

                TextView tvZhuanGong = helper.getView(R.id.tv_recommand_zhuangong);//品牌商政共-商品展示区域
                TextView price = helper.getView(R.id.for_you_price);//整数部分
                TextView tv_main_forcomm_title = helper.getView(R.id.tv_main_forcomm_title);//活动提示文字
                TextView tv_purchase_quantity = helper.getView(R.id.tv_purchase_quantity);//起购数量
                TextView priceDecimal = helper.getView(R.id.for_you_price_decimal);//价格小数部分
                TextView tv_recommendtView = helper.getView(R.id.for_you_title);//商品标题

                // The title below is built with the same placeholder-space layout as in the type
                // 10 branch, but into the recommendation title view.
                int is_proprietary = hotSaleItemBean.getIs_proprietary();
                // The icon lookup uses the item's channel_id, as in the type 10 branch.
                int i = hotSaleItemBean.getChannel_id();
                int id = GetPicIdUtils.getInstance().getPIcInt(i);

                //是否包含自营图标
                if (is_proprietary == 1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("    " + hotSaleItemBean.getGoods_name());
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.self_sale_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    builder.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
                    if (id != -1) {
                        builder.append(" ");
                        Drawable drawable2 = mContext.getResources().getDrawable(id);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        builder.setSpan(new CenterAlignImageSpan(drawable2), 2, 3, 1);
                        builder.append(" ");
                    }
                    tv_recommendtView.setText(builder);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder("  " + hotSaleItemBean.getGoods_name());
                    if (id != -1) {
                        Drawable drawable2 = mContext.getResources().getDrawable(id);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        builder.setSpan(new CenterAlignImageSpan(drawable2), 0, 1, 1);
                        builder.append(" ");
                        tv_recommendtView.setText(builder);
                    } else
                        tv_recommendtView.setText(hotSaleItemBean.getGoods_name());
                }


                // Badge visibility follows the same four combinations as the type 10 branch, using
                // the recommendation row's views.
                if (hotSaleItemBean.getIs_full_reduction() == 1) {
                    full_reduction_recommon_flag.setVisibility(View.VISIBLE);
                    tv_main_forcomm_title.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(hotSaleItemBean.getReduction_txt())) {
                        tv_main_forcomm_title.setText(hotSaleItemBean.getReduction_txt());
                    }
                    if (hotSaleItemBean.getIs_rebates() == 1) {
                        tv_rebate_flag.setVisibility(View.VISIBLE);
                    }else {
                        tv_rebate_flag.setVisibility(View.GONE);
                    }
                }else {
                    if (hotSaleItemBean.getIs_rebates() == 1) {
                        full_reduction_recommon_flag.setVisibility(View.GONE);
                        tv_main_forcomm_title.setVisibility(View.GONE);
                        tv_rebate_flag.setVisibility(View.VISIBLE);
                    }else {
                        full_reduction_recommon_flag.setVisibility(View.GONE);
                        tv_main_forcomm_title.setVisibility(View.GONE);
                        tv_rebate_flag.setVisibility(View.GONE);

                    }
                }


                // Prices are hidden only when the app has no logged-in user and no "userInfo"
                // entry is stored in Hawk; a user found in either place shows prices. The single &
                // evaluates both sides every time.
                boolean hidePrice = (App.getInstance().getmLoginUser() == null & Hawk.get("userInfo") == null);
                if (hidePrice) {
                    // The integer view is masked and priceDecimal is cleared.
                    helper.setText(R.id.for_you_price, "¥****");
                    priceDecimal.setText("");
                    llRecommandPrice.setVisibility(View.VISIBLE);
                    tvZhuanGong.setVisibility(View.GONE);
                } else {
                    if (hotSaleItemBean.getIs_brand_join() == 1) {//1：是品牌商政共
                        // Brand-join goods hide the price block and show the brand area instead.
                        llRecommandPrice.setVisibility(View.GONE);
                        tvZhuanGong.setVisibility(View.VISIBLE);
                    } else {
                        llRecommandPrice.setVisibility(View.VISIBLE);
                        tvZhuanGong.setVisibility(View.GONE);


                        try {
                            // For example, "12.50" splits into "12" and "50", giving "¥12." in
                            // price and "50" in priceDecimal. A price without a dot shows "00"
                            // in priceDecimal. A null price throws before either view is set.
                            String[] strSpilt = hotSaleItemBean.getGoods_price().split("\\.");
                            String strFront = "¥" + strSpilt[0] + ".";
                            // 18 dp and 13 dp are converted to pixels for the current screen
                            // before FontUtils sizes the price parts; the decimal part receives
                            // only the larger size.
                            int defaultDpFront = DensityUtil.dip2px(mContext,18);
                            int defaultDpBehind = DensityUtil.dip2px(mContext,13);
                            price.setText(FontUtils.getInstance().setStringTYpe(strFront,defaultDpFront,defaultDpBehind));
                            priceDecimal.setText(FontUtils.getInstance().setBigStringTYpe(strSpilt.length > 1 ? strSpilt[1] : "00",defaultDpFront));
                        } catch (Exception e) {
                            // A failed split or formatting only prints the stack trace, and the
                            // price views keep their earlier text.
                            e.printStackTrace();
                        }
                    }
                }
                //已批数量和起购数量
                helper.setText(R.id.for_you_pifa, "已批" + hotSaleItemBean.getSold_num() + hotSaleItemBean.getGoods_unit());
                tv_purchase_quantity.setText(hotSaleItemBean.getSmall_num() + hotSaleItemBean.getGoods_unit() + "起购");


                TextView tvRecommendStatus = helper.getView(R.id.tv_recommend_status);
                // Both branches set the status label and all three text colours, so a recycled row
                // returns to the red price and normal title colour once num is non-zero; num 0
                // greys price, decimals and title with #999999.
                if (hotSaleItemBean.getNum() == 0) {
                    tvRecommendStatus.setVisibility(View.VISIBLE);
                    price.setTextColor(Color.parseColor("#999999"));
                    priceDecimal.setTextColor(Color.parseColor("#999999"));
                    tv_recommendtView.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvRecommendStatus.setVisibility(View.GONE);
                    price.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    priceDecimal.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    tv_recommendtView.setTextColor(mContext.getResources().getColor(R.color.noCurrColor));
                }
                //设置字体
                price.setTypeface(font);
                priceDecimal.setTypeface(font);

            }
        } catch (Exception e) {
            L.e("TAG", e.getMessage());
        }
    }





}
