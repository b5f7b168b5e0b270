/*
 * Binds GoodValueGoodsBody items into a single item layout showing a rounded image, title, price
 * and promotion labels, and opens the goods detail screen when an item is tapped. Display depends
 * on shared App state: the image loader is used only when it is present, and the price is masked
 * while no logged-in user is set. A tap copies the item's fields into a TypeModelOB and places it
 * in a static field of GoodsDetailActivity before starting that activity. The intent carries no
 * extras, so the model reaches the detail screen only through that field.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.GoodValueGoodsBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 好货抢购数据源适配器
 */
public class GoodValueGoodsAdapter extends BaseQuickAdapter<GoodValueGoodsBean.GoodValueGoodsBody, BaseViewHolder> {

    // app
    private final App app;



    /**
     * Every row uses the same layout. The App supplies the image loader and the login state that
     * each bind reads.
     */
    public GoodValueGoodsAdapter(@Nullable List<GoodValueGoodsBean.GoodValueGoodsBody> data, App app) {
        super(R.layout.good_value_goods_item_activity, data);
        this.app = app;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodValueGoodsBean.GoodValueGoodsBody item) {
        // A null item returns at once and leaves the reused row's views as they were.
        if (item == null) return;

        // 父布局
        LinearLayout ll_good_value_goods_item = helper.getView(R.id.ll_good_value_goods_item);
        // 图片
        RoundedImageView riv_good_value_goods = helper.getView(R.id.riv_good_value_goods);
        // 满减提示
        TextView tv_good_value_goods_type = helper.getView(R.id.tv_good_value_goods_type);
        // 品牌联营
        TextView tv_brand_join_goods = helper.getView(R.id.tv_brand_join_goods);
        // 满减父布局
        LinearLayout ll_full_reduction_price = helper.getView(R.id.ll_full_reduction_price);
        // 品牌联营和满减
        if (item.getIs_brand_join() == 1) {
            // A brand-join flag of 1 shows the brand label and hides the reduction area. Any other
            // value does the reverse, so exactly one of the two is visible.
            tv_brand_join_goods.setVisibility(View.VISIBLE);
            ll_full_reduction_price.setVisibility(View.GONE);
        } else {
            tv_brand_join_goods.setVisibility(View.GONE);
            ll_full_reduction_price.setVisibility(View.VISIBLE);
        }
        // 简介
        helper.setText(R.id.tv_good_value_goods_introduction, item.getTitle() == null ? "" : item.getTitle());
        // Loading is skipped when there is no photo URL or no loader. In that case the reused
        // image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getPhoto()) && app.imageLoader != null)
            app.imageLoader.displayImage(item.getPhoto(), riv_good_value_goods);
        // 价格
        if (app.getmLoginUser() == null)
            helper.setText(R.id.tv_good_value_goods_price, "****");
        else {
            // A null price shows as empty text, not as the word null.
            helper.setText(R.id.tv_good_value_goods_price,item.getPrice() == null ? "" : item.getPrice());
        }

        // 满减提示
        if (item.getIs_full_reduction() == 1) {
            // The reduction label shows only when the flag is 1 and the text is non-empty.
            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            if (!TextUtils.isEmpty(item.getReduction_txt())) {
                tv_good_value_goods_type.setVisibility(View.VISIBLE);
                tv_good_value_goods_type.setText(item.getReduction_txt());
            } else {
                tv_good_value_goods_type.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_good_value_goods_type.setVisibility(View.INVISIBLE);
        }
        // 点击item
        ll_good_value_goods_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the item from this bind, so a tap opens that item. The
                // analytics label joins user id, user name, goods id and title with underscores,
                // for example 12_name_345_title, and is sent only when a user is logged in.
                if (item != null) {
                    // 友盟统计
                    if (app.getmLoginUser() != null)
                        MobclickAgent.onEvent(mContext, "click_full_reduction", app.getmLoginUser().id + "_" + app.getmLoginUser().userName +
                                "_" + item.getGoods_id() + "_" + item.getTitle());

                    TypeModelOB modelOB = new TypeModelOB();
                    // The bean's goods id is turned into the model's String field with
                    // String.valueOf.
                    modelOB.goods_id = String.valueOf(item.getGoods_id());
                    modelOB.photo = item.getPhoto();
                    modelOB.original_price = item.getOriginal_price();
                    modelOB.price = item.getPrice();
                    modelOB.title = item.getTitle();

                    // This must be assigned before startActivity, because the intent carries no
                    // data of its own.
                    GoodsDetailActivity.modelOB = modelOB;
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    // The slide transition that follows casts mContext to Activity, so this
                    // adapter must be given an Activity context.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
    }
}
