/*
 * Binds goods-list entries to grid cells, one convert call per visible cell. convert resets the
 * recycled cell's image, builds a title with inline self-sale and channel icons, then calls
 * setIsBrandJoinGoods and setStyleForUi before filling in prices, counts and stock colors.
 * setStyleForUi picks one of two badge layouts using the type field set by setType, and loads the
 * product photo with Glide. Prices are masked unless the App reports a logged-in user, and taps on
 * the add-cart icon go to the listener registered with setAddCartListener.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.base.support.utils.TextViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.utils.ButtonUtils;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.CenterAlignImageSpan;

import java.util.List;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

public class CategoryTypeAdapter extends BaseQuickAdapter<GoodsListBean.BodyBean, BaseViewHolder> {

    private App app;
    private Context context;
    private Typeface font;
    private Typeface mediuefont;
    private int smallSize;
    private int bigSize;
    private int smallSizePrice;
    private int bigSizePrice;
    private AddCartListener addCartListener;
    /**
     * Selects the badge layout in setStyleForUi: 2 uses the reduction-type badge, and any other
     * value, including the default 0, uses rl_full_reduction_flag.
     */
    private int type;
    /**
     * Reassigned at the start of each convert and read by setStyleForUi, so it refers to the cell
     * currently being bound; setStyleForUi must not run before that assignment.
     */
    private TextView tv_rebate_flag;

    /**
     * Only app and the price sizes are set here. context and the fonts stay null; convert uses
     * them as they are.
     */
    public CategoryTypeAdapter(@Nullable List<GoodsListBean.BodyBean> data, App app) {
        super(R.layout.layout_type_frag_model_grid_item, data);
        this.app = app;
        // Price text uses 18dp for the main part and 12dp for the last two characters; see
        // convert.
        bigSizePrice = DensityUtil.dip2px(app, 18);
        smallSizePrice = DensityUtil.dip2px(app, 12);

    }
    /**
     * Variant with a caller-chosen layout that also keeps the context and loads both typefaces;
     * font and mediuefont get the same DIN medium face, used for the prices and the title
     * respectively.
     */
    public CategoryTypeAdapter(@Nullable List<GoodsListBean.BodyBean> data, App app, Context context,int layoutId) {
        super(layoutId, data);
        this.app = app;
        this.app = app;
        this.context = context;
        font = FontUtils.getInstance().getDinMediue(app);
        mediuefont = FontUtils.getInstance().getDinMediue(app);

        bigSize = DensityUtil.dip2px(app, 13);
        smallSize = DensityUtil.dip2px(app, 10);

        bigSizePrice = DensityUtil.dip2px(app, 18);
        smallSizePrice = DensityUtil.dip2px(app, 12);
    }

    /**
     * Takes effect on the next bind; nothing is refreshed here, so the caller must notify the
     * adapter for visible cells to change badge style.
     */
    public void setType(int type){
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.BodyBean item) {
        // Returns before touching any view, so a null entry leaves the recycled cell showing
        // whatever it held before.
        if (item==null){
            return;
        }
        ImageView ivAddCart = helper.getView(R.id.iv_add_cart);
        ImageView iv_title = helper.getView(R.id.type_model_gridview_image);
        TextView tv_title_text= helper.getView(R.id.type_model_gridview_text);
        tv_rebate_flag=helper.getView(R.id.tv_rebate_flag);
        // Cancels any pending Glide load on this recycled image view and shows a transparent
        // image, so an earlier item's photo cannot arrive late; setStyleForUi then starts the load
        // for this item.
        Glide.with(mContext).clear(iv_title);
        iv_title.setImageResource(R.drawable.trans_bg);
        final int channel_id = item.channel_id;
        LinearLayout ll_oem=helper.getView(R.id.ll_oem);
        LinearLayout ll_wholesale_price=helper.getView(R.id.ll_wholesale_price);
        LinearLayout ll_ratail_price=helper.getView(R.id.ll_ratail_price);


        int is_proprietary = item.is_proprietary;
        // -1 means the channel has no icon; both title branches test for it.
        int pIc = GetPicIdUtils.getInstance().getPIcInt(item.channel_id);
        if (is_proprietary == 1) {
            // Four leading spaces reserve slots for icons: index 0 becomes the self-sale icon and
            // index 2 the channel icon. For title "Milk" the text is "    Milk", with spans at
            // 0..1 and, when a channel icon exists, at 2..3.
            SpannableStringBuilder spannable= new SpannableStringBuilder("    "+item.title);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.self_sale_icon);
            // ImageSpan draws the drawable within its bounds, so they are set to the drawable's
            // minimum size to keep the icon at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            spannable.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);

            if (pIc != -1) {
                spannable.append(" ");
                Drawable drawableChannelIcon = mContext.getResources().getDrawable(pIc);
                drawableChannelIcon.setBounds(0, 0, drawableChannelIcon.getMinimumWidth(), drawableChannelIcon.getMinimumHeight());

                spannable.setSpan(new CenterAlignImageSpan(drawableChannelIcon), 2, 3, 1);

                spannable.append("  ");
            }
            tv_title_text.setText(spannable);
        } else {
            // Two leading spaces leave index 0 for the channel icon; with no icon the plain title
            // is set and the spaces are dropped.
            SpannableStringBuilder builder=new SpannableStringBuilder("  "+item.title);
            if (pIc != -1) {
                Drawable drawableChannelIcon = mContext.getResources().getDrawable(pIc);
                drawableChannelIcon.setBounds(0, 0, drawableChannelIcon.getMinimumWidth(), drawableChannelIcon.getMinimumHeight());
                builder.setSpan(new CenterAlignImageSpan(drawableChannelIcon), 0, 1, 1);
                builder.append(" ");
                tv_title_text.setText(builder);
            }else{
                tv_title_text.setText(item.title);

            }

        }


        tv_title_text.setTypeface(mediuefont);//设置字体

        setIsBrandJoinGoods(item,ll_oem,ll_wholesale_price,ll_ratail_price);
        // Must run after tv_rebate_flag is assigned above, since setStyleForUi reads that field.
        setStyleForUi(helper, item, iv_title);


        TextView originalPriceTV = helper.getView(R.id.type_model_gridview_price_befor);
        TextView orginaPriceTV = helper.getView(R.id.type_model_gridview_price_today);
        // Without a logged-in user both prices are masked as "****"; the typeface is still applied
        // so the mask matches the price styling.
        if (app.getmLoginUser() == null) {
            orginaPriceTV.setText("****");
            originalPriceTV.setText("****");
            orginaPriceTV.setTypeface(font);
            originalPriceTV.setTypeface(font);
        } else {
            String text = item.price;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The last two characters get the small size and the rest the large size: for "12.50"
            // the span 3..5 covers "50" at 12dp and 0..3 covers "12." at 18dp. builder.length()
            // equals text.length() here because nothing is appended.
            builder.setSpan(new AbsoluteSizeSpan(smallSizePrice), text.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(bigSizePrice), 0, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            orginaPriceTV.setText(builder);
            originalPriceTV.setText(item.original_price);
            orginaPriceTV.setTypeface(font);
            originalPriceTV.setTypeface(font);
        }
        // Applied in both branches, so the masked value gets the same styling as a real original
        // price.
        TextViewUtils.addCenterLine(originalPriceTV);

        // Both labels are built from the raw fields plus guige, e.g. small_num 10 and guige "X"
        // give "10X起购".
        helper.setText(R.id.type_model_gridview_sale_small, item.small_num + item.guige + "起购");
        helper.setText(R.id.type_model_gridview_sale_counted, "已批" + item.sold_num + item.guige);


        // A new listener is set on each bind, so the click refers to the item now in the cell. The
        // product image view is stored as the button's tag before the callback, so the listener
        // can reach it through the clicked view. Nothing happens unless
        // ButtonUtils.isButtonFastClick returns true and a listener is registered.
        ivAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isButtonFastClick()) {
                    v.setTag(iv_title);
                    if (addCartListener != null) {
                        addCartListener.addCartListerer((ImageView) v, item);
                    }
                }

            }
        });



        // num 0 is treated as out of stock: the status label is shown and every text turns gray.
        // Both branches set all four colors and the label, so a recycled cell never keeps the
        // other state's styling.
        if (item.num != 0) {
            helper.setGone(R.id.tv_product_status,false);
            int priceColor = mContext.getResources().getColor(R.color.text_main);
            int textColor = mContext.getResources().getColor(R.color.main_hot_brand_text);
            int quantityColor = mContext.getResources().getColor(R.color.main_brand_text_color);

            helper.setTextColor(R.id.type_model_gridview_price_today, priceColor);
            helper.setTextColor(R.id.type_model_gridview_sale_small, quantityColor);
            helper.setTextColor(R.id.type_model_gridview_sale_counted, quantityColor);
            helper.setTextColor(R.id.type_model_gridview_text, textColor);
        } else {
            int noStockcolor = mContext.getResources().getColor(R.color.text_gray_normal);
            helper.setGone(R.id.tv_product_status,true);
            helper.setTextColor(R.id.type_model_gridview_price_today, noStockcolor);
            helper.setTextColor(R.id.type_model_gridview_sale_small, noStockcolor);
            helper.setTextColor(R.id.type_model_gridview_sale_counted, noStockcolor);
            helper.setTextColor(R.id.type_model_gridview_text, noStockcolor);
        }


    }

    /**
     * Loads the photo and sets the full-reduction and rebate badges; the two type branches use
     * different badge views from the layout.
     */
    private void setStyleForUi(BaseViewHolder helper, GoodsListBean.BodyBean item, ImageView iv_title) {
        // In this style the rebate flag is shown only for full-reduction items with is_rebates 1,
        // and an empty photo leaves the transparent image set in convert.
        if (type == 2) {
            TextView itemImageMcu = helper.getView(R.id.tv_full_reduction_program_flag);
            TextView itemtextMcu = helper.getView(R.id.tv_full_reduction_program_text);
            ImageView iv_full_reduction_flag = helper.getView(R.id.iv_full_reduction_flag);
            if (!TextUtils.isEmpty(item.photo)) {
                Glide.with(mContext).load(item.photo).apply(new RequestOptions().placeholder(R.drawable.default_load_image)).into(iv_title);
            }
            if (item.is_full_reduction == 1) {

                iv_full_reduction_flag.setVisibility(View.VISIBLE);
                itemImageMcu.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.reduction_type)) {
                    // "cut" shows 减 and "discount" shows 折; any other value leaves the text
                    // unchanged.
                    if (item.reduction_type.equals("cut")) {
                        itemImageMcu.setText("减");
                    } else if (item.reduction_type.equals("discount")) {
                        itemImageMcu.setText("折");
                    }
                }
                if (!TextUtils.isEmpty(item.reduction_txt)) {
                    itemtextMcu.setText(item.reduction_txt);
                }
                if (item.is_rebates == 1) {
                    tv_rebate_flag.setVisibility(View.VISIBLE);
                } else {
                    tv_rebate_flag.setVisibility(View.GONE);
                }
            } else {
                iv_full_reduction_flag.setVisibility(View.GONE);
                itemImageMcu.setVisibility(View.INVISIBLE);
                tv_rebate_flag.setVisibility(View.GONE);

            }
        } else {
            TextView itemImageMcu = helper.getView(R.id.tv_full_reduction_program_flag);
            RelativeLayout rl_flag = helper.getView(R.id.rl_full_reduction_flag);
            if (!TextUtils.isEmpty(item.photo)) {
                Glide.with(mContext).load(item.photo).apply(new RequestOptions().placeholder(R.drawable.default_load_image)).into(iv_title);
            } else {
                // An empty model makes Glide fall back to the placeholder, so items without a
                // photo show the default image instead of the transparent one.
                Glide.with(mContext).load("").apply(new RequestOptions().placeholder(R.drawable.default_load_image)).into(iv_title);
            }
            if (item.is_full_reduction == 1) {
                rl_flag.setVisibility(View.VISIBLE);
                itemImageMcu.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.reduction_txt)) {
                    itemImageMcu.setText(item.reduction_txt);
                }

            } else {
                itemImageMcu.setVisibility(View.GONE);
                rl_flag.setVisibility(View.GONE);
            }
            // In this style the rebate flag depends only on is_rebates, whether or not the item
            // has a full reduction.
            if (item.is_rebates == 1) {
                tv_rebate_flag.setVisibility(View.VISIBLE);
            } else {
                tv_rebate_flag.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Brand-join items (is_brand_join 1) show the OEM block and hide both price rows; any other
     * value shows the prices and hides the OEM block.
     */
    private void setIsBrandJoinGoods(GoodsListBean.BodyBean item, LinearLayout ll_oem, LinearLayout ll_wholesale_price, LinearLayout ll_ratail_price) {
        if(item.is_brand_join==1){
            ll_oem.setVisibility(View.VISIBLE);
            ll_ratail_price.setVisibility(View.GONE);
            ll_wholesale_price.setVisibility(View.GONE);
        }else{
            ll_oem.setVisibility(View.GONE);
            ll_ratail_price.setVisibility(View.VISIBLE);
            ll_wholesale_price.setVisibility(View.VISIBLE);
        }
    }

    public void setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    /**
     * Receives the tapped add-cart ImageView, whose tag holds the product image view, and the
     * bound item.
     */
    public interface AddCartListener {
        void addCartListerer(ImageView imageView, GoodsListBean.BodyBean item);
    }

    /**
     * Maps channel_id 4, 1, 3 and 2 to drawables, with 1 and 2 sharing one; any other id yields
     * -1, the same no-icon value convert checks for pIc.
     */
    private int getPIcInt(int channel_id){
        if(channel_id==4){
            return R.drawable.changjiazhixiao_pic;
        }else if(channel_id==1){
            return R.drawable.tonghuo_pic;
        }else if(channel_id==3){
            return R.drawable.kuajingou_pic;
        }else if(channel_id==2){
            return R.drawable.tonghuo_pic;
        }
        return -1;
    }
}
