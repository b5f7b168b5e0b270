/*
 * Shows the screen reached after a successful brand-card transfer. onCreate binds views and styles
 * the bar, then initView titles the screen, hides the back arrow and makes the bottom button close
 * the screen.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;

/**
 * 品牌卡转账到品牌卡  成功界面
 */
public class BrandCardTransferSuccessActivity extends BaseActivity {
    public static final String TAG = "BrandCardTransferSuccess";

    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    public BrandCardTransferSuccessActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_card_transfer_success);
        ButterKnife.bind(this);
        initBar();
        initView();
    }

    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("转移成功");
        // With the back arrow hidden, tv_button is the only on-screen way to leave.
        ivBarLeft.setVisibility(View.GONE);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same bar styling as the transfer screen: white navigation bar and dark status-bar icons.
     */
    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }
}
