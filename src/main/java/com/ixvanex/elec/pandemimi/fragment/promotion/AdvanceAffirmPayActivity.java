/*
 * Payment screen for a reserved order. onCreate only sets the layout and binds the annotated
 * views; nothing here fills them or handles clicks.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;

/**
 * 预约订单支付界面
 */
public class AdvanceAffirmPayActivity extends BaseActivity {

    /**
     * Bound fields must not be private, since ButterKnife assigns them from outside the class.
     */
    @BindView(R.id.order_status)
    TextView orderStatus; //订单状态
    @BindView(R.id.order_number)
    TextView orderNumber; //订单编号
    @BindView(R.id.order_time)
    TextView orderTime; //下单时间
    @BindView(R.id.pay_way)
    TextView payWay; //支付方式
    @BindView(R.id.acceptance_person)
    TextView acceptancePerson; //收货人
    @BindView(R.id.shop_name)
    TextView shopName; //店铺
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.ll_shop_name)
    LinearLayout llShopName;
    @BindView(R.id.tv_yue)
    TextView tvYue; //余额
    @BindView(R.id.surplus_yue)
    TextView surplusYue; //剩余余额
    @BindView(R.id.cb_yue)
    CheckBox cbYue;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cb_yinlian)
    CheckBox cbYinlian;
    @BindView(R.id.btn_pay)
    Button btnPay; //支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_affirm_pay);
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set; before this line every field is null.
        ButterKnife.bind(this);
    }
}
