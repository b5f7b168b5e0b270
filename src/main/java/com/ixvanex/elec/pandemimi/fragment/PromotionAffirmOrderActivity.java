/*
 * Order confirmation screen: onCreate sets the layout, binds the annotated fields with
 * ButterKnife, then runs initView and initData. initView registers a listener on the quantity
 * picker. onResume and onPause report page start and end plus the session to Umeng analytics,
 * using TAG as the page name.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sollarix.ui.BaseActivity;
import cn.sollarix.widget.NumberAddSubView;

import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单确认界面
 */

public class PromotionAffirmOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Runtime simple class name, so a subclass reports its own name as the analytics page.
     */
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.advance_order_img)
    ImageView advanceOrderImg; //图片
    @BindView(R.id.advance_dec)
    TextView advanceDec; //描述
    @BindView(R.id.advance_name)
    TextView advanceName; //名字
    @BindView(R.id.shop_name)
    TextView shopName; //店铺
    @BindView(R.id.predeposit)
    TextView predeposit; //订金
    @BindView(R.id.number_add)
    NumberAddSubView numberAdd; //订金数量

    @BindView(R.id.number_goods)
    TextView numberGoods; //订单 数量/共计￥（订金*数量）
    @BindView(R.id.money_total)
    TextView moneyTotal; //总价
    @BindView(R.id.leave_words)
    EditText leaveWords; //留言
    @BindView(R.id.btn_commit)
    Button btnCommit; //提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order_affirm);
        // Must follow setContentView so the ids resolve, and precede initView, which reads
        // numberAdd; the fields are null until this call.
        ButterKnife.bind(this);


        initView();
        initData();
    }

    public void initView() {
        numberAdd.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {

            }

            @Override
            public void onButtonSubClick(View view, int value) {

            }

            @Override
            public void onButtonClick(int value) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each visible period is counted
        // once.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void initData() {
    }

}
