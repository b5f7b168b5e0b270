/*
 * Shows a payment-success screen and sends the user onward from it. onCreate reads the toActivity
 * extra into willToActivity before initView, which uses it to pick the texts. MyOrderActivity
 * gives the order-paid wording and a view-order button; anything else, including a missing extra,
 * gives the brand-card recharge wording. The main button opens MainActivity or MyBrandCardActivity
 * by the same test. The bar's back arrow and the hardware back key both open MainActivity with
 * order 5 and order_type toMyBrandCard, and onResume and onPause report page start and end to
 * MobclickAgent.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

public class BrandCardRechargeSuccessActivity extends BaseActivity {
    public static final String TAG = "BrandCardRechargeSuccess";
    private App app;
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.reset_again)
    ImageView reset_again;
    @BindView(R.id.no_data_titles)
    TextView no_data_titles;
    @BindView(R.id.no_data_button)
    TextView no_data_button;

    private LayoutInflater layoutInflater;
    /**
     * Stays empty unless set from the intent. getStringExtra can return null, and
     * TextUtils.isEmpty treats that like an empty string, so both cases take the brand-card
     * branch.
     */
    private String willToActivity = "";

    public static final String TO_ACTIVITY = "toActivity";              //对应的跳转类型
    public static final String MY_ORDER_ACTIVITY = "MyOrderActivity";   //对应的跳转类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_card_recharge_success);
        willToActivity = getIntent().getStringExtra(TO_ACTIVITY);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        layoutInflater = LayoutInflater.from(this);
        initBar();
        initView();
    }


    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("支付成功");
        reset_again.setImageResource(R.drawable.recharge_success);
        if (!TextUtils.isEmpty(willToActivity) && willToActivity.equals(MY_ORDER_ACTIVITY)) {
            no_data_titles.setText("订单支付成功啦~");
            no_data_button.setText("查看订单");
        } else {
            no_data_titles.setText("品牌卡充值成功啦~");
            no_data_button.setText("完成");
        }

        no_data_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test from initView is repeated at click time, so the button's label and its
                // destination follow one rule.
                if (!TextUtils.isEmpty(willToActivity) && willToActivity.equals(MY_ORDER_ACTIVITY)) {
                    Intent intent = new Intent(BrandCardRechargeSuccessActivity.this, MainActivity.class);
                    intent.putExtra("order", 4);
                    intent.putExtra("viewPagerTypePosition",2);
                    startActivity(intent);
                    onBackAnima();
                } else {
                    Intent intent = new Intent(BrandCardRechargeSuccessActivity.this, MyBrandCardActivity.class);
                    intent.putExtra("order", 4);
                    startActivity(intent);
                    onBackAnima();
                }
            }
        });
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the back key start MainActivity with identical extras, so a
                // change to one should be mirrored in the other.
                Intent intent = new Intent(BrandCardRechargeSuccessActivity.this, MainActivity.class);
                intent.putExtra("order", 5);
                intent.putExtra("order_type", "toMyBrandCard");
                startActivity(intent);
                onBackAnima();
            }
        });
    }

    // 点击返回按钮能够触发的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event triggers the jump to MainActivity. The event is then
        // still handed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("order", 5);
            intent.putExtra("order_type", "toMyBrandCard");
            startActivity(intent);
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page is started here and ended in onPause under the same TAG, so both calls must use
        // the same string.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
