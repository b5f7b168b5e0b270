/*
 * A list item view that inflates its layout once and binds a BrandJoinItem to it through
 * setContent: brand logo, name and picture, an agent count with a coloured number, goods name,
 * photo and prices, and an agent-application button whose look depends on a status string. Click
 * handlers on the brand header, brand picture, goods row and apply button each report the row
 * position through the callback and open the matching brand, goods or application activity. Most
 * handlers also send an analytics event through buryPoint. Prices are masked unless a user is
 * logged in and the status is "add_order".
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BrandJoinListInfoBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import net.zalvovan.util.FontUtils;

/**
 * @desc 加盟品牌锚点布局
 */

public class AnchorView extends LinearLayout {
    private CircleImageView civ_brand_logo;//品牌logo
    private TextView tv_brand_name;//品牌名称
    private TextView tv_goods_introduction;//商品名称
    private TextView tv_ratail_price;//零售价
    private TextView tv_price;//进货价格
    private TextView tv_brand_join_num;//已有多少家申请该品牌代理
    private TextView tv_apply_agent_text_info;//代理申请说明
    private TextView tv_apply_agent_btn;//代理申请button
    private TextView tv_to_recharge_btn;//充值按钮
    private ImageView iv_go_in_brand_detail;//进入品牌介绍
    private ImageView iv_brand_pic;//品牌宣传图
    private RoundedImageView riv_goods_logo;//商品logo
    private LinearLayout ll_brand_info;//品牌信息
    private RelativeLayout rl_goods_info;//商品信息

    /**
     * Taken from the application context in init and read on each bind and click to check for a
     * logged-in user; the cast assumes the application class is App.
     */
    private App app;

    /**
     * All three constructors chain into the three-argument one, so init runs exactly once
     * whichever way the view is created.
     */
    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        app = (App) context.getApplicationContext();
        // Passing this with attachToRoot true makes the layout's views children of this
        // LinearLayout and returns this, so the findViewById calls below search this view's own
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_anchor, this, true);
        civ_brand_logo = (CircleImageView) view.findViewById(R.id.civ_brand_logo);
        tv_brand_name = (TextView) view.findViewById(R.id.tv_brand_name);
        tv_goods_introduction = (TextView) view.findViewById(R.id.tv_goods_introduction);
        tv_ratail_price = (TextView) view.findViewById(R.id.tv_ratail_price);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        // Both price views take the same font from FontUtils here, once, so later setText calls
        // keep it.
        tv_price.setTypeface(FontUtils.getInstance().getDinMediue(context));
        tv_ratail_price.setTypeface(FontUtils.getInstance().getDinMediue(context));
        tv_brand_join_num = (TextView) view.findViewById(R.id.tv_brand_join_num);
        tv_apply_agent_text_info = (TextView) view.findViewById(R.id.tv_apply_agent_text_info);
        tv_apply_agent_btn = (TextView) view.findViewById(R.id.tv_apply_agent_btn);
        tv_to_recharge_btn = (TextView) view.findViewById(R.id.tv_to_recharge_btn);


        iv_go_in_brand_detail = (ImageView) view.findViewById(R.id.iv_go_in_brand_detail);
        iv_brand_pic = (ImageView) view.findViewById(R.id.iv_brand_pic);
        riv_goods_logo = (RoundedImageView) view.findViewById(R.id.riv_goods_logo);

        ll_brand_info = (LinearLayout) view.findViewById(R.id.ll_brand_info);
        rl_goods_info = (RelativeLayout) view.findViewById(R.id.rl_goods_info);
    }


    /**
     * 为布局中的view赋值
     *
     * @param brandJoinItem 品牌信息
     * @param context       上下文
     * @param position      位置
     * @param callBack      接口回调
     */
    public void setContent(final BrandJoinListInfoBean.BrandJoinItem brandJoinItem, final Context context, final int position, final BrandJoinActivity.GetPositionListener callBack) {
        // A null item returns before any listener or text is set, so the view keeps whatever the
        // previous bind left on it.
        if (brandJoinItem == null) {
            return;
        }
        // Tapping the brand header reports the position, then opens BrandIntroductionActivity with
        // brand_id as a String and isScrollGoods false. callBack is dereferenced on every tap, so
        // it must not be null.
        ll_brand_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buryPoint(context, "点击进入加盟品牌详情");
                callBack.getPosition(position);
                int brand_id = brandJoinItem.getBrand_id();
                Intent intent = new Intent(context, BrandIntroductionActivity.class);
                intent.putExtra("brand_id", String.valueOf(brand_id));
                intent.putExtra("isScrollGoods", false);
                context.startActivity(intent);

                onAnimationEnd();
            }
        });
        // The brand picture behaves exactly like the brand header: same analytics message, same
        // position report and same intent extras.
        iv_brand_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buryPoint(context, "点击进入加盟品牌详情");
                callBack.getPosition(position);
                int brand_id = brandJoinItem.getBrand_id();
                Intent intent = new Intent(context, BrandIntroductionActivity.class);
                intent.putExtra("brand_id", String.valueOf(brand_id));
                intent.putExtra("isScrollGoods", false);
                context.startActivity(intent);
                onAnimationEnd();
            }
        });
        // The goods row only reacts when the item has goods. A null goods object makes the tap do
        // nothing, with no analytics event and no position report.
        rl_goods_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brandJoinItem.getGoods() != null) {
                    buryPoint(context, "点击进入商品详情");
                    callBack.getPosition(position);
                    BrandJoinListInfoBean.GoodsInfo goodsInfo = brandJoinItem.getGoods();
                    TypeModelOB typeModelOB = new TypeModelOB();
                    // Concatenating with "" turns the goods id into the String that
                    // TypeModelOB.goods_id holds.
                    typeModelOB.goods_id = goodsInfo.getGoods_id() + "";
                    typeModelOB.photo = goodsInfo.getPhoto();
                    typeModelOB.original_price = goodsInfo.getOriginal_price();
                    typeModelOB.price = goodsInfo.getPrice();
                    typeModelOB.title = goodsInfo.getGoods_name();
                    // The goods data reaches GoodsDetailActivity through this static field rather
                    // than intent extras, so it must be assigned before startActivity.
                    GoodsDetailActivity.modelOB = typeModelOB;
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // A missing name, logo or list image leaves the old text or image in place; nothing here
        // clears a view.
        if (!TextUtils.isEmpty(brandJoinItem.getBrand_name())) {
            tv_brand_name.setText(brandJoinItem.getBrand_name());
        }
        if (!TextUtils.isEmpty(brandJoinItem.getBrand_logo())) {
            // Any exception thrown while starting the Glide load is caught and logged, and the
            // logo keeps its previous image.
            try {
                Glide.with(context)
                        .load(brandJoinItem.getBrand_logo())
                        .into(civ_brand_logo);
            } catch (Exception e) {
                L.e("TAG", e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(brandJoinItem.getList_image())) {
            try {
                Glide.with(context)
                        .load(brandJoinItem.getList_image())
                        .into(iv_brand_pic);
            } catch (Exception e) {
                L.d("TAG", e.getMessage());
            }
        }
        // The count is shown for zero or more, and the view is made invisible for a negative
        // value, which keeps its space in the layout.
        if (brandJoinItem.getAgent_num() >= 0) {
            tv_brand_join_num.setVisibility(View.VISIBLE);
            int agent_count_length = String.valueOf(brandJoinItem.getAgent_num()).length();
            SpannableString spannableString = new SpannableString("已有" + brandJoinItem.getAgent_num() + "家商户申请代理");
            // The coloured span begins after the two-character prefix "已有". For agent_num 35 the
            // digit string has length 2, so the span covers indices 2 to 4, exactly "35".
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")), 2, agent_count_length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_brand_join_num.setText(spannableString);
        } else {
            tv_brand_join_num.setVisibility(View.INVISIBLE);
        }
        // The status string is also stored as the button's tag, and the click handler below reads
        // it back. "apply" and "invalid" look identical, "wait" disables the button, and "refuse"
        // swaps in the price-red text and refuse shape. An unrecognised or empty status leaves the
        // button as the previous bind set it.
        if (brandJoinItem.getButton() != null) {
            BrandJoinListInfoBean.ButtonInfo buttonInfo = brandJoinItem.getButton();
            if (!TextUtils.isEmpty(buttonInfo.getTxt())) {
                tv_apply_agent_text_info.setText(buttonInfo.getTxt());
            }
            if (!TextUtils.isEmpty(buttonInfo.getButton())) {
                String button_status = buttonInfo.getButton();
                if ("apply".equals(button_status)) {
                    tv_apply_agent_btn.setTextColor(context.getResources().getColor(R.color.white));
                    tv_apply_agent_btn.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_apply_agent_btn.setEnabled(true);
                    tv_apply_agent_btn.setText("申请代理");
                    tv_apply_agent_btn.setTag(button_status);
                } else if ("invalid".equals(button_status)) {
                    tv_apply_agent_btn.setTextColor(context.getResources().getColor(R.color.white));
                    tv_apply_agent_btn.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_apply_agent_btn.setEnabled(true);
                    tv_apply_agent_btn.setText("申请代理");
                    tv_apply_agent_btn.setTag(button_status);
                } else if ("wait".equals(button_status)) {
                    tv_apply_agent_btn.setTextColor(context.getResources().getColor(R.color.white));
                    tv_apply_agent_btn.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_apply_agent_btn.setEnabled(false);
                    tv_apply_agent_btn.setText("审核中…");
                    tv_apply_agent_btn.setTag(button_status);
                } else if ("refuse".equals(button_status)) {
                    tv_apply_agent_btn.setEnabled(true);
                    tv_apply_agent_btn.setTextColor(context.getResources().getColor(R.color.main_price_red_color));
                    tv_apply_agent_btn.setBackgroundResource(R.drawable.applyagent_refuse_shape);
                    tv_apply_agent_btn.setText("审核未通过");
                    tv_apply_agent_btn.setTag(button_status);
                } else if ("add_order".equals(button_status)) {
                    tv_apply_agent_btn.setTextColor(context.getResources().getColor(R.color.white));
                    tv_apply_agent_btn.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_apply_agent_btn.setEnabled(true);
                    tv_apply_agent_btn.setText("立即下单");
                    tv_apply_agent_btn.setTag(button_status);
                }
            }
        }
        // Without goods the whole goods row is GONE, so it takes no space, and its click handler
        // does nothing.
        if (brandJoinItem.getGoods() != null) {
            rl_goods_info.setVisibility(VISIBLE);
            BrandJoinListInfoBean.GoodsInfo goods = brandJoinItem.getGoods();
            if (!TextUtils.isEmpty(goods.getGoods_name())) {
                tv_goods_introduction.setText(goods.getGoods_name());
            }
            if (!TextUtils.isEmpty(goods.getPhoto())) {
                Glide.with(context).load(goods.getPhoto()).into(riv_goods_logo);
            }
            // Real prices appear only when a user is logged in and the button status is
            // "add_order"; every other case shows "****". For example, a logged-in user with
            // status "wait" sees "****" in both price fields.
            if (!TextUtils.isEmpty(goods.getOriginal_price())) {
                if (app.getmLoginUser() != null) {
                    if (brandJoinItem.getButton() != null && "add_order".equals(brandJoinItem.getButton().getButton())) {
                        tv_ratail_price.setText(goods.getOriginal_price());
                    } else {
                        tv_ratail_price.setText("****");
                    }
                } else {
                    tv_ratail_price.setText("****");
                }
            }
            if (!TextUtils.isEmpty(goods.getPrice())) {
                if (app.getmLoginUser() != null) {
                    if (brandJoinItem.getButton() != null && "add_order".equals(brandJoinItem.getButton().getButton())) {
                        tv_price.setText(goods.getPrice());
                    } else {
                        tv_price.setText("****");
                    }
                } else {
                    tv_price.setText("****");
                }
            }
        } else {
            rl_goods_info.setVisibility(GONE);
        }
        Log.e("AnchorView", " onClick" + brandJoinItem.getCan_recharge());
        // Both branches hide the recharge button, so it ends up GONE whatever can_recharge is.
        if (brandJoinItem.getCan_recharge() == 1) {
            tv_to_recharge_btn.setVisibility(View.GONE);
        } else {
            tv_to_recharge_btn.setVisibility(View.GONE);
        }
        // The position is reported before the login check, so the callback runs even when the tap
        // goes on to ask the user to log in.
        tv_apply_agent_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.getPosition(position);
                String tag = (String) view.getTag();
                // Login is only requested when both the App's login user and the "userInfo" entry
                // stored in Hawk are absent. The cast requires the context to be a BaseActivity.
                if (app.getmLoginUser() == null & Hawk.get("userInfo") == null) {
                    ((BaseActivity) context).checkLoginUser();
                    return;
                }
                if (!TextUtils.isEmpty(tag)) {
                    // "apply", "invalid" and "refuse" all open ApplyingAgencyActivity with
                    // brand_id as an int extra, unlike the String extra sent to
                    // BrandIntroductionActivity. A "wait" tag matches no branch, and that button
                    // is disabled anyway.
                    if (tag.equals("apply") | tag.equals("invalid")) {
                        buryPoint(context, "点击进入申请代理");
                        Intent intent = new Intent(context, ApplyingAgencyActivity.class);
                        intent.putExtra("brand_id", brandJoinItem.getBrand_id());
                        intent.putExtra("isFromBrand", true);
                        context.startActivity(intent);
                    } else if (tag.equals("refuse")) {
                        buryPoint(context, "点击进入申请代理");
                        Intent intent = new Intent(context, ApplyingAgencyActivity.class);
                        intent.putExtra("brand_id", brandJoinItem.getBrand_id());
                        intent.putExtra("isFromBrand", true);
                        context.startActivity(intent);
                    } else if (tag.equals("add_order")) {
                        BrandJoinListInfoBean.GoodsInfo goodsBean = brandJoinItem.getGoods();
                        Intent intent = new Intent(context, BrandIntroductionActivity.class);
                        intent.putExtra("brand_id", String.valueOf(brandJoinItem.getBrand_id()));
                        intent.putExtra("isScrollGoods", true);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 埋点
     *
     * @param context 上下文
     * @param msg     埋点信息
     */
    private void buryPoint(Context context, String msg) {
        // Events are sent only for a logged-in user, under the event id "click_brand_join" with
        // the value "userName_msg". Any exception, such as a failed App cast, is logged and
        // swallowed so a tap never crashes here.
        try {
            App app = (App) context.getApplicationContext();
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(context, "click_brand_join", app.getmLoginUser().userName + "_" + msg);
            }
        } catch (Exception e) {
            L.d("AnchorView", e.getMessage());
        }

    }

}
