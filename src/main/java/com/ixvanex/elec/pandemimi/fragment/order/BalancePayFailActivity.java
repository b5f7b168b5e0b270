/*
 * Shows the insufficient-balance notice that BalancePaidActivity opens. onCreate fills in the
 * order price and the current balance from the "total_price" and "balance" extras. The recharge
 * button opens RechargeActivity and leaves this screen in place. The back arrow and the back key
 * both finish the screen with the same slide animation.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.RechargeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 余额不足充值提示
 */
@RootLayout(layout = R.layout.activity_balance_pay_fail)
public class BalancePayFailActivity extends BaseActivity {
    @ViewInject(id = R.id.back_icon, click = "onBack")
    private ImageView back_icon;
    @ViewInject(id = R.id.balance_paid_case)
    private TextView balance_paid_case;
    @ViewInject(click = "onTopRecharge",id = R.id.sure_btn)
    private Button chongzhi;
    //余额不足价格
    @ViewInject(id = R.id.yue_buzu)
    private TextView yue_buzu;
    //当前余额
    @ViewInject(id = R.id.yue_buzu_current)
    private TextView yue_buzu_current;
    /**
     * Both values are copied from the intent extras. A missing extra stays null, and string
     * concatenation then displays it as "null", for example "¥null".
     */
    private String balance_paid_pricel, balance_paid_low;

    /**
     * Simple class name, used as the analytics page name in onResume and onPause.
     */
    private String TAG = getClass().getSimpleName();

    public void onBack(View view) {
        finish();
        overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
            balance_paid_pricel = intent.getStringExtra("total_price");
            balance_paid_low = intent.getStringExtra("balance");
            balance_paid_case.setText("很抱歉,您的余额不足支付");
            yue_buzu.setText("¥" + balance_paid_pricel);
            yue_buzu_current.setText("账户余额:" + balance_paid_low);
        }
    }

    /**
     * 跳转充值
     * */
    public void onTopRecharge(View view){
        // This screen is not finished, so backing out of the recharge screen returns here.
        startActivity(new Intent(BalancePayFailActivity.this,RechargeActivity.class));
        overridePendingTransition( R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the reverse slide animation, then still passes the key event on to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
