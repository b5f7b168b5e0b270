/*
 * Confirmation screen shown after a recharge; it loads no data. Each exit, whether the finish
 * button, the back key or the back icon, starts MainActivity and finishes this page. Analytics
 * page tracking is paired across onResume and onPause under the simple class name.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值成功
 */
@RootLayout(layout = R.layout.activity_recharge_success)
public class RechargeSuccessActivity extends BaseActivity {

    /**
     * The simple class name serves as the analytics page name for both onPageStart and onPageEnd.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * 返回
     */
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;

    /**
     * The back icon opens MainActivity with no "order" extra, unlike the back key and the finish
     * button, which both pass 6.
     */
    public void onBack(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            // Passes "order" 6 like onFinish, so the hardware back key and the finish button land
            // on the same MainActivity screen.
            intent.putExtra("order", 6);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 完成
     */
    @ViewInject(click = "onFinish", id = R.id.sure_btn)
    private Button sure_btn;

    /**
     * 完成
     */
    public void onFinish(View v) {
        // Does the same as the back key, so both exits behave alike.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("order", 6);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
