/*
 * Fills product cells from GoodsListBean.BodyBean. The title carries inline badge icons, an OEM
 * block replaces the price rows when is_brand_join is 1, and promotion tags follow one of two
 * layouts picked by type. Prices are masked until a user is logged in and are split into two font
 * sizes. The minimum-order and sold texts are built here, and the colors depend on stock.
 * Add-to-cart taps go to AddCartListener. Only the four-argument constructor fills in context, the
 * fonts and the pixel sizes; the two-argument one sets app alone. setType must be called before
 * binding for the type-2 layout to take effect.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.utils.TextViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.utils.ButtonUtils;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

/**
 * Desn:分类商品适配器
 */

public class CategoryProductsAdapter extends BaseQuickAdapter<GoodsListBean.BodyBean, BaseViewHolder> {

    /**
     * Optional; a tap on the cart icon does nothing beyond analytics while this is null.
     */
    private AddCartListener addCartListener;
    /**
     * Read on every bind and every tap to check login, so the price display follows the current
     * login state.
     */
    private App app;
    private Context context;
    /**
     * font and mediuefont are both loaded from getDinMediue, so titles and prices share one
     * typeface.
     */
    private Typeface font;
    private Typeface mediuefont;//字体
    private Drawable drawablePic;//图片

    private int smallSize;
    private int bigSize;
    /**
     * Applied to the last two characters of a logged-in price; bigSizePrice covers the rest.
     */
    private int smallSizePrice;
    private int bigSizePrice;

    /**
     * Value 2 selects the layout with a separate program text view and the iv_full_reduction_flag
     * corner mark; any other value uses the regular layout.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 0, which binds through the regular branch.
     */
    private int type;

    public CategoryProductsAdapter(@Nullable List<GoodsListBean.BodyBean> data, App app) {
        super(R.layout.layout_type_frag_model_grid_item, data);
        this.app = app;
    }

    public CategoryProductsAdapter(@Nullable List<GoodsListBean.BodyBean> data, App app, Context context, int layoutResId) {
        super(layoutResId, data);
        this.app = app;
        this.context = context;
        this.font = FontUtils.getInstance().getDinMediue(app);
        this.mediuefont = FontUtils.getInstance().getDinMediue(app);
        // Converts dp to pixels once per adapter; for example, 18dp at density 2 gives 36px for
        // bigSizePrice.
        bigSize = DensityUtil.dip2px(app, 13);
        smallSize = DensityUtil.dip2px(app, 10);
        //价格
        bigSizePrice = DensityUtil.dip2px(app, 18);
        smallSizePrice = DensityUtil.dip2px(app, 12);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsListBean.BodyBean item) {

        if (item == null) {
            return;
        }

        ImageView imageAddCart;
        imageAddCart = helper.getView(R.id.iv_add_cart);
        final RoundedImageView imageView = helper.getView(R.id.type_model_gridview_image);
        final TextView tv = helper.getView(R.id.type_model_gridview_text);

        // Clears the recycled image to a transparent drawable first, so the previous item's photo
        // does not show while Glide loads.
        imageView.setImageResource(R.drawable.trans_bg);

        //用户标识
        int channel_id = item.channel_id;

        LinearLayout ll_oem = helper.getView(R.id.ll_oem);
        LinearLayout ll_wholesale_price = helper.getView(R.id.ll_wholesale_price);
        LinearLayout ll_ratail_price = helper.getView(R.id.ll_ratail_price);
        final int is_proprietary = item.is_proprietary;//是否自营
        //显示用户标识

        int pIcInt = GetPicIdUtils.getInstance().getPIcInt(channel_id);

        // Self-operated titles get four leading spaces: index 0 becomes the self-sale icon and
        // index 2 the channel badge, while indexes 1 and 3 stay as gaps. For example, title "Rice"
        // becomes icon, space, badge, space, "Rice".
        if (is_proprietary == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("    " + item.title);
            Drawable img = mContext.getResources().getDrawable(R.drawable.self_sale_icon);
            // An image span draws within the drawable's bounds, so each icon is sized to its
            // minimum width and height before it is wrapped.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(img);
            builder.setSpan(span, 0, 1, 1);
            if (pIcInt != -1) {
                builder.append(" ");
                Drawable img1 = mContext.getResources().getDrawable(pIcInt);
                img1.setBounds(0, 0, img1.getMinimumWidth(), img1.getMinimumHeight());
                CenterAlignImageSpan span1 = new CenterAlignImageSpan(img1);
                builder.setSpan(span1, 2, 3, 1);
                builder.append(" ");
            }
            tv.setText(builder);
        } else {
            // Other titles get two leading spaces with the badge at index 0; without a badge the
            // plain title is shown with no padding.
            SpannableStringBuilder builder = new SpannableStringBuilder("  " + item.title);

            if (pIcInt != -1) {

                Drawable img = mContext.getResources().getDrawable(pIcInt);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(img);
                builder.setSpan(span, 0, 1, 1);
                builder.append(" ");
                tv.setText(builder);
            } else {
                tv.setText(item.title);
            }
        }
        //判断是否代工
        if (item.is_brand_join == 1) {//是代工
            ll_oem.setVisibility(View.VISIBLE);
            ll_ratail_price.setVisibility(View.GONE);
            ll_wholesale_price.setVisibility(View.GONE);
        } else {
            ll_oem.setVisibility(View.GONE);
            ll_ratail_price.setVisibility(View.VISIBLE);
            ll_wholesale_price.setVisibility(View.VISIBLE);
        }

        tv.setTypeface(mediuefont);

        // type 2: the flag view shows a one-character label and tv_full_reduction_program_text
        // holds reduction_txt.
        if (type == 2) {

            TextView tvFullReductionProgramFlag = helper.getView(R.id.tv_full_reduction_program_flag);
            TextView tvFullReductionProgramText = helper.getView(R.id.tv_full_reduction_program_text);
            TextView tvRebateFlag = helper.getView(R.id.tv_rebate_flag);
            ImageView ivFullReductionFlag = helper.getView(R.id.iv_full_reduction_flag);

            //加载图片
            if (!TextUtils.isEmpty(item.photo)) {
                // A Glide failure is only logged, leaving the transparent image in place.
                try {
                    Glide.with(mContext)
                            .load(item.photo)
                            .apply(new RequestOptions().placeholder(R.drawable.default_load_image))
                            .into(imageView);
                } catch (Exception e) {
                    L.d(TAG, e.getMessage());
                }
            } else {//默认图
                // Loading "" lets Glide show the placeholder and replaces any earlier request for
                // this recycled ImageView.
                Glide.with(mContext)
                        .load("")
                        .apply(new RequestOptions().placeholder(R.drawable.default_load_image))
                        .into(imageView);
            }

            //满减
            if (item.is_full_reduction == 1) {
                //显示角标
                ivFullReductionFlag.setVisibility(View.VISIBLE);
                tvFullReductionProgramFlag.setVisibility(View.VISIBLE);
                //减  打折判断
                if (!TextUtils.isEmpty(item.reduction_type)) {
                    if (item.reduction_type.equals("cut")) {//减
                        tvFullReductionProgramFlag.setText("减");
                    } else if (item.reduction_type.equals("discount")) {//打折标识
                        tvFullReductionProgramFlag.setText("折");
                    }
                }

                //打折
                if (item.is_rebates == 1) {
                    tvRebateFlag.setVisibility(View.VISIBLE);
                } else {
                    tvRebateFlag.setVisibility(View.GONE);
                }
                // Text is set only when non-empty; otherwise the recycled view keeps its current
                // text.
                if (!TextUtils.isEmpty(item.reduction_txt)) {
                    tvFullReductionProgramText.setText(item.reduction_txt);
                }

            } else {
                //仅打折
                if (item.is_rebates == 1) {
                    ivFullReductionFlag.setVisibility(View.GONE);
                    tvFullReductionProgramFlag.setVisibility(View.GONE);
                    tvRebateFlag.setVisibility(View.VISIBLE);
                } else {
                    ivFullReductionFlag.setVisibility(View.GONE);
                    tvFullReductionProgramFlag.setVisibility(View.GONE);
                    tvRebateFlag.setVisibility(View.GONE);
                }
            }

        } else {//常规

            //标 折和满减
            TextView tvFullReductionProgramFlag = helper.getView(R.id.tv_full_reduction_program_flag);
            TextView tvRebateFlag = helper.getView(R.id.tv_rebate_flag);
            RelativeLayout rlFullReductionFlag = helper.getView(R.id.rl_full_reduction_flag);

            //加载图片
            if (!TextUtils.isEmpty(item.photo)) {
                Glide.with(mContext)
                        .load(item.photo)
                        .apply(new RequestOptions().placeholder(R.drawable.default_load_image))
                        .into(imageView);
            } else {//默认图
                Glide.with(mContext)
                        .load("")
                        .apply(new RequestOptions().placeholder(R.drawable.default_load_image))
                        .into(imageView);
            }

            //满减逻辑
            if (item.is_full_reduction == 1) {//满减活动
                rlFullReductionFlag.setVisibility(View.VISIBLE);
                tvFullReductionProgramFlag.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.reduction_txt)) {
                    tvFullReductionProgramFlag.setText(item.reduction_txt);
                }
                if (item.is_rebates == 1) {//有打折
                    tvRebateFlag.setVisibility(View.VISIBLE);
                } else {
                    tvRebateFlag.setVisibility(View.GONE);
                }
            } else {//无满减活动
                //是否打折
                if (item.is_rebates == 1) {//有打折
                    rlFullReductionFlag.setVisibility(View.GONE);
                    tvFullReductionProgramFlag.setVisibility(View.GONE);
                    tvRebateFlag.setVisibility(View.VISIBLE);
                } else {
                    rlFullReductionFlag.setVisibility(View.GONE);
                    tvFullReductionProgramFlag.setVisibility(View.GONE);
                    tvRebateFlag.setVisibility(View.GONE);
                }
            }
        }

        //价格
        TextView priceBeforView = helper.getView(R.id.type_model_gridview_price_befor);
        TextView priceTodayView = helper.getView(R.id.type_model_gridview_price_today);

        // With no logged-in user, both prices show "****" instead of numbers.
        if (app.getmLoginUser() == null) {//未登录
            priceTodayView.setText("****");
            priceBeforView.setText("****");
            priceTodayView.setTypeface(font);
            priceBeforView.setTypeface(font);
        } else {
            // Splits the price by size; for example, "12.50" shows "12." at bigSizePrice and "50"
            // at smallSizePrice. The price must be non-null and at least two characters long, or
            // setSpan throws.
            String price = item.price;
            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(smallSizePrice);
            builder.setSpan(sizeSpan, (price.length() - 2), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(bigSizePrice);
            builder.setSpan(sizeSpan1, 0, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            priceTodayView.setText(builder);
            // original_price is shown as plain text, without the size split.
            priceBeforView.setText(item.original_price);
            priceTodayView.setTypeface(font);
            priceBeforView.setTypeface(font);
        }
        TextViewUtils.addCenterLine(priceBeforView);

        //多少起购
        helper.setText(R.id.type_model_gridview_sale_small, item.small_num + item.guige + "起购");
        helper.setText(R.id.type_model_gridview_sale_counted, "已批" + item.sold_num + item.guige);

        // A new listener is set on each bind and captures this item, so a recycled cell always
        // reports the item it currently shows.
        imageAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when ButtonUtils.isButtonFastClick returns true; the analytics
                // event is sent only for logged-in users.
                if (ButtonUtils.isButtonFastClick()) {
                    if (app.getmLoginUser() != null)
                        MobclickAgent.onEvent(mContext, "");

                    if (addCartListener != null) {
                        // Stores the product image view in the cart icon's tag before the
                        // callback, so the listener can reach the product image from the tapped
                        // view.
                        v.setTag(imageView);
                        addCartListener.addCartListerer((ImageView) v, item);
                    }
                }
            }
        });


        int product_color = mContext.getResources().getColor(R.color.main_brand_text_color);
        // A num of 0 shows tv_product_status and grays the price and the title; the sale texts use
        // product_color in both cases.
        if (item.num != 0) {
            //有货
            helper.setGone(R.id.tv_product_status, false);
            int gray_color = mContext.getResources().getColor(R.color.text_main);
            int text_color = mContext.getResources().getColor(R.color.main_hot_brand_text);

            helper.setTextColor(R.id.type_model_gridview_price_today, gray_color);
            helper.setTextColor(R.id.type_model_gridview_sale_small, product_color);
            helper.setTextColor(R.id.type_model_gridview_sale_counted, product_color);

            helper.setTextColor(R.id.type_model_gridview_text, text_color);
        } else {
            //显示 现货暂时售罄
            int gray_color = mContext.getResources().getColor(R.color.text_gray_normal);
            helper.setGone(R.id.tv_product_status, true);

            helper.setTextColor(R.id.type_model_gridview_price_today, gray_color);
            helper.setTextColor(R.id.type_model_gridview_sale_small, product_color);
            helper.setTextColor(R.id.type_model_gridview_sale_counted, product_color);

            helper.setTextColor(R.id.type_model_gridview_text, gray_color);
        }
    }

    /**
     * Compares channelName by exact string match and throws on null; names other than the three
     * listed return -1.
     */
    private int getPIcInt(String channelName) {

        if (channelName.equals("厂家直销")) {//厂家直销

            return R.drawable.changjiazhixiao_pic;

        } else if (channelName.equals("通货")) {

            return R.drawable.tonghuo_pic;

        } else if (channelName.equals("跨境购")) {

            return R.drawable.kuajingou_pic;

        } else if (channelName.equals("通货")) {

            return R.drawable.tonghuo_pic;
        }
        return -1;
    }

    /**
     * Receives the tapped cart icon, whose tag holds the product image view, together with the
     * bound item.
     */
    public interface AddCartListener {
        void addCartListerer(ImageView view, GoodsListBean.BodyBean bean);
    }

    public void setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    /**
     * Decodes the resource at full size, then scales it to exactly newWidth by newHeight with
     * filtering, so the aspect ratio is not kept. The result is wrapped with the resources so it
     * follows the screen density; mContext must be set, so call this only after the adapter is
     * attached.
     */
    public Drawable zoomImage(int drawable, int newWidth, int newHeight) {

        Resources res = mContext.getResources();

        // 得到原始的图片
        Bitmap bitmap = BitmapFactory.decodeResource(res, drawable);
        // 得到缩放后的新图片
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        // 得到新的Drawable对象
        Drawable bitmapDrawable = new BitmapDrawable(res, bitmap);
        return bitmapDrawable;
    }
}
