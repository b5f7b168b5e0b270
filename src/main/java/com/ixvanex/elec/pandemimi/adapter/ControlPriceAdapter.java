/*
 * Binds each GoodsListBean.BodyBean into a goods grid item for BaseQuickAdapter. The bound fields
 * are the title with an optional channel icon, the image, OEM or wholesale and retail price
 * blocks, the full-reduction tag, the price, the minimum-order and sold counts, and a sold-out
 * style. Fonts and pixel sizes are worked out once in the constructor and reused in convert.
 * setType picks one of two bindings: type 2 loads images with Picasso and rounded corners and uses
 * a flag plus a text line for reductions, and any other value uses Glide and a single tag. Prices
 * are masked unless app reports a logged-in user, and taps on the add-to-cart icon go to an
 * AddCartListener set by the caller.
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
import android.text.style.ImageSpan;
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
import com.ixvanex.elec.pandemimi.view.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

public class ControlPriceAdapter extends BaseQuickAdapter<GoodsListBean.BodyBean, BaseViewHolder> {
    private App app;
    private Typeface font, mediuefont;
    private int bigSize;
    /**
     * The two price sizes are used by the price span in convert: bigSizePrice (18dp) for the
     * leading part and smallSizePrice (12dp) for the last two characters.
     */
    private int smallSize, bigSizePrice, smallSizePrice;
    /**
     * Starts at 0, so the Glide branch of convert is used unless setType(2) is called.
     */
    private int type;
    private Context context;
    /**
     * Stays null until setAddCartListener is called; until then, taps on the cart icon do nothing.
     */
    private AddCartListener addCartListener;

    /**
     * With this constructor, context is unset; fonts and price sizes are set as in the other
     * constructor.
     */
    public ControlPriceAdapter(@Nullable List<GoodsListBean.BodyBean> data, App app) {
        // Uses the default grid item layout.
        this(data, app, null, R.layout.layout_type_frag_model_grid_item);
    }

    public ControlPriceAdapter(@Nullable List<GoodsListBean.BodyBean> data, App app, Context context, int
            layoutResId) {
        // convert uses the base adapter's mContext, not the context field stored below.
        super(layoutResId, data);
        this.app = app;
        this.context = context;
        font = FontUtils.getInstance().getDINBlack(app);
        mediuefont = FontUtils.getInstance().getDinMediue(app);
        // dp values are turned into pixels here once, not on every bind.
        bigSize = DensityUtil.dip2px(app, 13);
        smallSize = DensityUtil.dip2px(app, 10);
        bigSizePrice = DensityUtil.dip2px(app, 18);
        smallSizePrice = DensityUtil.dip2px(app, 12);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsListBean.BodyBean item) {
        // A null item returns before any view is touched.
        if (item == null) {
            return;
        }
        ImageView imageView1 = helper.getView(R.id.iv_add_cart);
        // The add-to-cart icon is hidden on every bind.
        imageView1.setVisibility(View.GONE);
        ImageView goods_img = (ImageView) helper.getView(R.id.type_model_gridview_image); //x商品图片

        TextView goodsName = (TextView) helper.getView(R.id.type_model_gridview_text);

        LinearLayout oem = helper.getView(R.id.ll_oem);
        LinearLayout wholePrice = helper.getView(R.id.ll_wholesale_price);
        LinearLayout retailPrice = helper.getView(R.id.ll_ratail_price);

        // The image is reset to a transparent drawable first, so a recycled cell does not show the
        // previous item's picture while the new one loads.
        goods_img.setImageResource(R.drawable.trans_bg);
        int channel_id = item.channel_id;
        // Only is_brand_join == 1 shows the OEM block and hides both price blocks; any other value
        // does the reverse.
        if (item.is_brand_join == 1) { //如果是品牌入驻 显示OEM

            retailPrice.setVisibility(View.GONE);
            wholePrice.setVisibility(View.GONE);
            oem.setVisibility(View.VISIBLE);

        } else {  //非品牌入驻
            retailPrice.setVisibility(View.VISIBLE);
            wholePrice.setVisibility(View.VISIBLE);
            oem.setVisibility(View.GONE);
        }
        // -1 means the channel has no icon, and the plain title is shown.
        int flagid = GetPicIdUtils.getInstance().getPIcInt(channel_id);
        if (flagid != -1) {
            //标题前显示监视的通货方式小图标
            SpannableStringBuilder builder = new SpannableStringBuilder("  " + item.title);
            // The span over index 0 to 1 swaps the first of the two leading spaces for the icon,
            // and the second space separates the icon from the title.
            builder.setSpan(new ImageSpan(mContext, flagid), 0, 1, 1);
            goodsName.setText(builder);
        } else {
            goodsName.setText(item.title); //商品名称
        }

        goodsName.setTypeface(mediuefont);
        if (type == 2) {
            TextView manjian_tag = helper.getView(R.id.tv_full_reduction_program_flag);
            TextView content = helper.getView(R.id.tv_full_reduction_program_text);
            // Cleared first so a recycled cell does not keep another item's reduction text.
            content.setText("");
            ImageView flag = helper.getView(R.id.iv_full_reduction_flag);
            if (!TextUtils.isEmpty(item.photo))  //商品没有图片不加载
                Picasso.with(mContext).load(item.photo).transform(new RoundTransform(8)).placeholder
                        (R.drawable.default_load_image).into(goods_img);
            else
                Picasso.with(mContext).cancelRequest(goods_img);
            // reduction_type "cut" shows 减 and "discount" shows 折; any other value leaves the tag
            // text as it was.
            if (item.is_full_reduction == 1) {
                flag.setVisibility(View.VISIBLE);
                manjian_tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.reduction_type)) {
                    if (item.reduction_type.equals("cut")) {
                        manjian_tag.setText("减");
                    } else if (item.reduction_type.equals("discount")) {
                        manjian_tag.setText("折");
                    }
                }
                if (!TextUtils.isEmpty(item.reduction_txt)) {
                    content.setText(item.reduction_txt);
                }

            } else {
                flag.setVisibility(View.GONE);
                // INVISIBLE keeps the tag's space in the layout here, while the non-type-2 branch
                // uses GONE.
                manjian_tag.setVisibility(View.INVISIBLE);
            }
        } else {
            TextView manjian_tag = helper.getView(R.id.tv_full_reduction_program_flag);
            RelativeLayout manjian_tag_layout = helper.getView(R.id.rl_full_reduction_flag);
            if (!TextUtils.isEmpty(item.photo))
                Glide.with(mContext).load(item.photo).apply(new RequestOptions().placeholder(R.drawable
                        .default_load_image))
                        .into(goods_img);
            else
                Glide.with(mContext).load("").apply(new RequestOptions().placeholder(R.drawable.default_load_image))
                        .into(goods_img);
            if (item.is_full_reduction == 1) { //是否适用满减  1 适用满减
                manjian_tag_layout.setVisibility(View.VISIBLE);
                manjian_tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.reduction_txt)) {
                    manjian_tag.setText(item.reduction_txt); //满减内容
                }
            } else {
                manjian_tag.setVisibility(View.GONE);
                manjian_tag_layout.setVisibility(View.GONE);
            }
        }

        //价格
        TextView mallPrice = helper.getView(R.id.type_model_gridview_price_befor);
        TextView memberPrice = helper.getView(R.id.type_model_gridview_price_today);
        // With no logged-in user both prices are masked as ****.
        if (app.getmLoginUser() == null) {

            memberPrice.setText("****");
            mallPrice.setText("****");
            memberPrice.setTypeface(font);

        } else {

            String price = item.price;

            // The last two characters are drawn small and the rest large, so "128.50" shows "128."
            // at 18dp and "50" at 12dp. price must be non-null and at least two characters long,
            // or building or spanning the text throws.
            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            builder.setSpan(new AbsoluteSizeSpan(smallSizePrice), price.length() - 2, builder.length(),
                    Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(bigSizePrice), 0, builder.length() - 2, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            memberPrice.setText(builder);
            mallPrice.setText(item.original_price);
            memberPrice.setTypeface(font);
        }
        // Applied to mallPrice whether or not the prices are masked.
        TextViewUtils.addCenterLine(mallPrice);

        // For example, small_num 5 and guige 箱 give "5箱起购".
        helper.setText(R.id.type_model_gridview_sale_small, item.small_num + item.guige + "起购");
        helper.setText(R.id.type_model_gridview_sale_counted, "已批" + item.sold_num + item
                .guige);

        //添加购物车
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //防止暴力点击（连续点击）
                if (ButtonUtils.isButtonFastClick()) {
                    // The listener is called only when ButtonUtils.isButtonFastClick() returns
                    // true and a listener has been set.
                    if (addCartListener != null) {
                        // The photo URL is stored as the view's tag so the listener can read it
                        // from the ImageView it receives.
                        v.setTag(item.photo);
                        addCartListener.addCartListerer((ImageView) v, item);
                    }
                }
            }
        });

        // The sale-count colour is the same in both stock states; only the price and title colours
        // and the status view change.
        int gray2 = mContext.getResources().getColor(R.color.main_brand_text_color);
        //数量为 0 显示 售罄
        if (item.num != 0) {
            helper.setGone(R.id.tv_product_status, false);

            int gray = mContext.getResources().getColor(R.color.text_main);
            int gray1 = mContext.getResources().getColor(R.color.main_hot_brand_text);
            helper.setTextColor(R.id.type_model_gridview_price_today, gray);
            helper.setTextColor(R.id.type_model_gridview_sale_small, gray2);
            helper.setTextColor(R.id.type_model_gridview_sale_counted, gray2);
            helper.setTextColor(R.id.type_model_gridview_text, gray1);
        } else {
            int gray = mContext.getResources().getColor(R.color.text_gray_normal);
            helper.setGone(R.id.tv_product_status, true);
            helper.setTextColor(R.id.type_model_gridview_price_today, gray);
            helper.setTextColor(R.id.type_model_gridview_sale_small, gray2);
            helper.setTextColor(R.id.type_model_gridview_sale_counted, gray2);
            helper.setTextColor(R.id.type_model_gridview_text, gray);
        }
    }

    /**
     * 获取图标资源ID
     */
    private int getPIcInt(String pic) {

        if (pic.equals("厂家直销")) {
            return R.drawable.changjiazhixiao_pic;
        } else if (pic.equals("通货")) {
            return R.drawable.tonghuo_pic;
        } else if (pic.equals("跨境购")) { //跨境购
            return R.drawable.kuajingou_pic;
        } else if (pic.equals("通货")) {
            return R.drawable.tonghuo_pic;
        }
        return -1;
    }


    public void setAddCartListener(AddCartListener listener) {
        this.addCartListener = listener;
    }

    /**
     * 设置添加购物车的接口监听事件
     */
    public interface AddCartListener {
        void addCartListerer(ImageView view, GoodsListBean.BodyBean item);
    }

    private Drawable drawablePic;

    /**
     * Decodes the drawable resource and scales it to exactly newWidth by newHeight with filtering,
     * so the aspect ratio is not kept. Wrapping the result with res gives the BitmapDrawable the
     * screen's density.
     */
    public Drawable zoomImage(int ImgRid, int newWidth, int newHeight) {
        Resources res = mContext.getResources();

        // 得到Bitmap
        Bitmap bm = BitmapFactory.decodeResource(res, ImgRid);
        Bitmap mBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);

        // 把Bitmap转成Drawable
        return new BitmapDrawable(res, mBitmap);
    }
}
