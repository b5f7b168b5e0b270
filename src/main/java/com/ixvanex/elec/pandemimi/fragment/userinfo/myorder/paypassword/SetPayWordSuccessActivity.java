/*
 * Confirms that a payment password was set or reset, using the typeName extra passed by the two
 * password screens for both the title and the message. In onCreate it also records in shared
 * preferences, under Settings.HAS_PAY_PASSWORD_NAME, that a payment password exists, together with
 * the user id when someone is logged in. The sure button and the back icon just finish the screen,
 * while the hardware back key opens MainActivity with an order extra of 5.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@RootLayout(layout = R.layout.activity_set_pay_word_success)
public class SetPayWordSuccessActivity extends BaseActivity {

    @ViewInject(id = R.id.pay_success)
    private TextView pay_success;
    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click = "onSuceess", id = R.id.sure_btn)
    private Button sure_btn;

    private App app;
    /**
     * getSimpleName gives "SetPayWordSuccessActivity", which is used as the analytics page name.
     */
    private String TAG = getClass().getSimpleName();

    public void onSuceess(View v) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            String typeName = intent.getStringExtra("typeName");
            // If the extra is missing, the message becomes "支付密码null" because of string
            // concatenation.
            cate_title.setText(typeName);
            pay_success.setText("支付密码"+typeName);

            // The id entry is added only for a logged-in user, but has_pay_password is written as
            // "1" whenever an Intent is present.
            Map map = new HashMap();
            if (app.getmLoginUser() != null) {
                String id = app.getmLoginUser().id;
                map.put("id", "" + app.getmLoginUser().id);
            }
            map.put("has_pay_password", "1");
            SharePreUtils.putMap(getApplicationContext(),
                    map, Settings.HAS_PAY_PASSWORD_NAME);
        }
    }

    public void onBack(View v) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Unlike onBack and onSuceess, the back key opens MainActivity with order set to 5 before
     * finishing, and the event still reaches the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("order",5);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
