/*
 * Shows one shop promotion card. It inflates its own layout and sets up a three-column grid for
 * goods images when built. Later setData calls fill in the shop logo, name, activity name and rule
 * from a CalculeProgramBody. The grid's layout manager is set once at construction, so setData
 * only has to attach a fresh CalculateImagAdapter. The buy-now button opens
 * CalculateMixBatchStockGoodsActivity for the body most recently passed in.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.bumptech.glide.Glide;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CalculateImagAdapter;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateMixBatchStockGoodsActivity;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CalculateShopView extends LinearLayout {
    private de.hdodenhof.circleimageview.CircleImageView riv_calculate_icon;

    private TextView tv_calculate_shop_name;
    private TextView tv_buy_now;
    private TextView tv_initial_purchase_amount;
    private TextView tv_calculater_program_name;
    private RecyclerView rl_img_list;
    private App app;
    private LinearLayout ll_calculate_img;


    /**
     * All constructors chain into the three-argument one, so init runs once whether the view is
     * built in code or inflated from XML.
     */
    public CalculateShopView(Context context) {
        this(context, null);
    }

    public CalculateShopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculateShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates calculate_shop_info_item into this view with attachToRoot true, so the returned
     * view is this layout and the lookups search its new children. The application context must be
     * an App, or the cast throws ClassCastException.
     */
    private void init(Context context) {
        app = (App) context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.calculate_shop_info_item, this, true);
        riv_calculate_icon = view.findViewById(R.id.riv_calculate_icon);
        tv_calculate_shop_name = view.findViewById(R.id.tv_calculate_shop_name);
        tv_buy_now = view.findViewById(R.id.tv_buy_now);
        tv_initial_purchase_amount = view.findViewById(R.id.tv_initial_purchase_amount);
        tv_calculater_program_name = view.findViewById(R.id.tv_calculater_program_name);
        rl_img_list = view.findViewById(R.id.rl_img_list);
        ll_calculate_img = view.findViewById(R.id.ll_calculate_img);
        // Three columns, so a goods list of seven items lays out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rl_img_list.setLayoutManager(gridLayoutManager);


    }

    /**
     * A null body leaves every view untouched but still installs the click listener, whose clicks
     * then return early. Each call replaces the adapter and listener set by the previous call.
     */
    public void setData(Context context, CalculeProgramBean.CalculeProgramBody body) {
        if (body != null) {
            List<CalculeProgramBean.CalculeProgramGoodsInfo> info = body.getGoods();
            // With a null or empty goods list the image area is hidden.
            if (info != null && info.size() > 0) {

                ll_calculate_img.setVisibility(VISIBLE);
                // A new adapter is built on each call, so the grid shows exactly this body's goods
                // list.
                CalculateImagAdapter mCalculateImagAdapter = new CalculateImagAdapter(R.layout.calculate_imag, info);
                rl_img_list.setAdapter(mCalculateImagAdapter);
            } else {
                ll_calculate_img.setVisibility(GONE);
            }
            // With a null or empty logo the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(body.getShop_logo())) {
                Glide.with(context).load(body.getShop_logo()).into(riv_calculate_icon);
            }
            // Null or empty texts are replaced by empty strings, so values from an earlier setData
            // call do not linger.
            if (!TextUtils.isEmpty(body.getShop_name())) {
                tv_calculate_shop_name.setText(body.getShop_name());
            } else {
                tv_calculate_shop_name.setText("");
            }

            if (!TextUtils.isEmpty(body.getActivity_name())) {
                tv_calculater_program_name.setText(body.getActivity_name());
            } else {
                tv_calculater_program_name.setText("");
            }

            if (!TextUtils.isEmpty(body.getActivity_rule())) {
                tv_initial_purchase_amount.setText(body.getActivity_rule());
            } else {
                tv_initial_purchase_amount.setText("");
            }
        }

        // The listener captures this call's body and context. The extras go under the keys
        // activity_id and getActivity_rule, which the receiving activity has to read with the same
        // names.
        tv_buy_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (body == null) {
                    return;
                }
                Intent intent = new Intent(context, CalculateMixBatchStockGoodsActivity.class);
                intent.putExtra("activity_id", body.getActivity_id());
                intent.putExtra("getActivity_rule", body.getActivity_rule());
                context.startActivity(intent);

            }
        });
    }

    /**
     * 埋点
     */
    private void buryPoint(Context context, String str) {
        // Sends a click_brand_join analytics event only when a user is logged in. The event value
        // is the user name, an underscore, then str. Any exception, such as a failed cast of the
        // application context, is caught and only logged.
        try {
            App app = (App) context.getApplicationContext();
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(context, "click_brand_join", app.getmLoginUser().userName + "_" + str);
            }
        } catch (Exception e) {
            L.d("AnchorView", e.getMessage());
        }
    }


}
