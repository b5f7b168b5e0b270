/*
 * Receives WeChat payment results through the WeChat open SDK and shows a success or failure
 * screen, or moves on to another activity. onCreate binds the views and passes the launching
 * intent to IWXAPI.handleIntent, which calls back onResp; onNewIntent does the same for later
 * intents. The static fields typeName, order_id, order_type and subjectType are set from outside
 * before payment, and they pick the branch taken in onResp, onClick and loadData; onDestroy resets
 * typeName and subjectType. On a successful order payment, loadData posts to the server and
 * initData opens PaySuccessActivity. The button handlers read the text of tags to tell whether the
 * screen is showing success or failure.
 */
package com.ixvanex.elec.pandemimi.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardRechargeSuccessActivity;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.order.PaySuccessActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PaySuccessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity.class";
    /**
     * Static so the paying screen can set it before WeChat opens this activity; onResp passes it
     * to loadData and initData puts it in the next intent.
     */
    public static String order_id;
    private IWXAPI api;

    private App app;
    private TextView title_type;
    private TextView tags;
    private ImageView back;
    private ImageView pay_succ_top;
    private ImageView pay_succ_logo;
    private LinearLayout order_success_layout;
    private FrameLayout success_or_fail_layout;
    private Button pay_racher_fail;
    private Button sure_btn;
    private LinearLayout weixin_chongzhi_success_layout;
    private TextView pay_success_name;
    private TextView pay_success_order_sn;
    private TextView pay_success_trade_way;
    private TextView pay_success_trade_timer;
    private KProgressHUD mKProgressHUD;
    /**
     * Names the flow that started the payment; onResp, onClick and the failure handler compare it
     * with OrderPaymentActivity, RechargeActivity and BrandCardRechargeActivity, and any other
     * value makes onResp change no view.
     */
    public static String typeName = "";
    public static String order_type;
    private Button lookOrderBtn;
    /**
     * Compared with Settings.SUBJECT_PAY_CODE to choose the endpoint in loadData and the route in
     * onClick.
     */
    public static int subjectType;

    /**
     * Builds a spinner that the user cannot cancel the first time and shows the existing one after
     * that.
     */
    public void showProgress() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            // Dropping the reference makes the next showProgress build a new HUD.
            mKProgressHUD = null;
        }
    }


    /**
     * 后退事件
     */
    public void onBack(View view) {
        // Passes the tags view to onClick, whose switch acts only on the ids it lists.
        onClick(tags);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView so the window is created without a title bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        pay_racher_fail = (Button) findViewById(R.id.pay_racher_fail);
        pay_racher_fail.setOnClickListener(this);

        app = (App) getApplicationContext();

        back = (ImageView) findViewById(R.id.back_icon);
        back.setOnClickListener(this);

        title_type = (TextView) findViewById(R.id.title_type);
        tags = (TextView) findViewById(R.id.tags);
        tags.setOnClickListener(this);

        pay_succ_top = (ImageView) findViewById(R.id.pay_succ_top);
        pay_succ_logo = (ImageView) findViewById(R.id.pay_succ_logo);
        order_success_layout = (LinearLayout) findViewById(R.id.order_success_layout);

        success_or_fail_layout = (FrameLayout) findViewById(R.id.success_or_fail_layout);

        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);

        weixin_chongzhi_success_layout = (LinearLayout) findViewById(R.id.weixin_chongzhi_success_layout);
        pay_success_name = (TextView) findViewById(R.id.pay_success_name);
        pay_success_order_sn = (TextView) findViewById(R.id.pay_success_order_sn);
        pay_success_trade_way = (TextView) findViewById(R.id.pay_success_trade_way);
        pay_success_trade_timer = (TextView) findViewById(R.id.pay_success_trade_timer);
        lookOrderBtn = (Button) findViewById(R.id.look_order_success);
        lookOrderBtn.setOnClickListener(this);

        // The app id must match the one the payment was requested with; handleIntent reads the
        // WeChat result from the intent and calls onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, "" + OrderPaymentActivity.appid);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and handleIntent dispatches
        // the result it carries when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {

        Toast.makeText(getApplicationContext(), "onReq", Toast.LENGTH_LONG).show();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {

        if (resp != null) {
            L.e(TAG, "" + resp.getType());
            // Responses of any other type are only logged.
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // In the WeChat SDK errCode 0 means success, -1 a general error and -2 a user
                // cancel; the last two get the same screens, and any other code changes nothing.
                if (resp.errCode == 0) {
                    // 判断是装置充值还是商品订单支付orderPaymentActivity
                    if ("OrderPaymentActivity".equals(typeName)) {
                        success_or_fail_layout.setVisibility(View.VISIBLE);
                        pay_succ_top.setVisibility(View.VISIBLE);
                        lookOrderBtn.setVisibility(View.VISIBLE);
                        order_success_layout.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                        title_type.setText("支付成功");
                        tags.setText("支付成功");
                        // The server lookup runs only when an order id was supplied; otherwise the
                        // success views stay without details.
                        if (!TextUtils.isEmpty(order_id)) {
                            loadData(order_id);
                        }
                    } else if ("RechargeActivity".equals(typeName)) {
                        // A recharge success hides the order views and shows the separate recharge
                        // success layout, whose sure_btn leads back to MainActivity.
                        order_success_layout.setVisibility(View.GONE);
                        success_or_fail_layout.setVisibility(View.GONE);
                        weixin_chongzhi_success_layout.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "充值成功", Toast.LENGTH_LONG).show();
                        title_type.setText("充值成功");
                        tags.setText("充值成功");
                    } else if ("BrandCardRechargeActivity".equals(typeName)) {
                        Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_LONG).show();
                        // The brand-card flow hands off to its own success screen and closes this
                        // one.
                        Intent intentTmp = new Intent(this, BrandCardRechargeSuccessActivity.class);
                        startActivity(intentTmp);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }

                } else if (resp.errCode == -1) {
                    if ("OrderPaymentActivity".equals(typeName)) {
                        success_or_fail_layout.setVisibility(View.VISIBLE);
                        pay_succ_top.setVisibility(View.VISIBLE);
                        lookOrderBtn.setVisibility(View.INVISIBLE);
                        order_success_layout.setVisibility(View.GONE);
                        pay_succ_top.setVisibility(View.GONE);
                        pay_succ_logo.setImageResource(R.drawable.weixin_zhifu_fail);
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                        title_type.setText("支付失败");
                        tags.setText("支付失败");
                        pay_racher_fail.setText("重新支付");
                        lookOrderBtn.setVisibility(View.VISIBLE);
                        lookOrderBtn.setText("重新支付");
                    } else if ("RechargeActivity".equals(typeName)) {
                        success_or_fail_layout.setVisibility(View.VISIBLE);
                        pay_succ_logo.setImageResource(R.drawable.weixin_chongzhi_fail);
                        pay_succ_logo.setVisibility(View.VISIBLE);
                        pay_succ_top.setVisibility(View.GONE);
                        Toast.makeText(this, "充值失败", Toast.LENGTH_LONG).show();
                        title_type.setText("充值失败");
                        pay_racher_fail.setText("充值失败");
                        tags.setText("充值失败");
                        pay_racher_fail.setVisibility(View.VISIBLE);
                        order_success_layout.setVisibility(View.INVISIBLE);
                    } else if ("BrandCardRechargeActivity".equals(typeName)) {
                        L.e(TAG, "充值失败");
                        Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_LONG).show();
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }

                } else if (resp.errCode == -2) {
                    if ("OrderPaymentActivity".equals(typeName)) {
                        success_or_fail_layout.setVisibility(View.VISIBLE);
                        pay_succ_top.setVisibility(View.VISIBLE);
                        lookOrderBtn.setVisibility(View.INVISIBLE);
                        order_success_layout.setVisibility(View.GONE);
                        pay_succ_top.setVisibility(View.GONE);
                        pay_succ_logo.setImageResource(R.drawable.weixin_zhifu_fail);
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                        title_type.setText("支付失败");
                        tags.setText("支付失败");
                        pay_racher_fail.setText("重新支付");
                        lookOrderBtn.setVisibility(View.VISIBLE);
                        lookOrderBtn.setText("重新支付");
                    } else if ("RechargeActivity".equals(typeName)) {
                        success_or_fail_layout.setVisibility(View.VISIBLE);
                        pay_succ_logo.setImageResource(R.drawable.weixin_chongzhi_fail);
                        pay_succ_logo.setVisibility(View.VISIBLE);
                        pay_succ_top.setVisibility(View.GONE);
                        Toast.makeText(this, "充值失败", Toast.LENGTH_LONG).show();
                        title_type.setText("充值失败");
                        pay_racher_fail.setText("充值失败");
                        tags.setText("充值失败");
                        pay_racher_fail.setVisibility(View.VISIBLE);
                        order_success_layout.setVisibility(View.INVISIBLE);
                    } else if ("BrandCardRechargeActivity".equals(typeName)) {
                        L.e(TAG, "充值失败");
                        Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_LONG).show();
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }
                }
            }
        } else {
            L.e(TAG, "BaseResp = null");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared statics so the next payment does not inherit this flow's type.
        typeName = "";
        subjectType = -101;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                // The back icon always returns to MainActivity, whatever the payment state.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.look_order_success:
                // The title written by onResp tells success from failure here.
                String title = tags.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // On success MainActivity gets an order extra of 4 for order payments and 6 for
                // recharges.
                if (title.equals("支付成功") || title.equals("充值成功")) {
                    if ("OrderPaymentActivity".equals(typeName)) {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        intent1.putExtra("order", 4);
                        startActivity(intent1);
                    } else if ("RechargeActivity".equals(typeName)) {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        intent1.putExtra("order", 6);
                        startActivity(intent1);
                    } else if (subjectType == Settings.SUBJECT_PAY_CODE) {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        intent1.putExtra("order", 4);
                        intent1.putExtra("order_type", "" + subjectType);
                        startActivity(intent1);
                    }

                } else if (title.equals("支付失败") || title.equals("充值失败")) {
                    // An order payment failure opens nothing and only closes this screen below.
                    if ("OrderPaymentActivity".equals(typeName)) {
                    }
                    // 到充值首页
                    else if ("RechargeActivity".equals(typeName)) {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        intent1.putExtra("order", 6);
                        startActivity(intent1);
                    }
                    // 到装置卡页面
                    else if ("BrandCardRechargeActivity".equals(typeName)) {
                        Intent intent1 = new Intent(this, MainActivity.class);
                        intent1.putExtra("order", 5);
                        intent1.putExtra("order_type", "toMyBrandCard");
                        startActivity(intent1);
                    }
                }
                // Each path through this case ends by closing the activity.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            // On failure this button only logs the flow type, then closes the screen.
            case R.id.pay_racher_fail:    //失败状态下使用，点击关闭页面
                String title1 = tags.getText().toString();
                if (TextUtils.isEmpty(title1)) {
                    title1 = "";

                }
                L.e(TAG, "pay_racher_fail");
                if (title1.equals("支付失败") || title1.equals("充值失败")) {
                    if ("OrderPaymentActivity".equals(typeName)) {
                        L.e(TAG, "支付失败");
                    } else if ("RechargeActivity".equals(typeName)) {
                        L.e(TAG, "充值失败");
                    } else if ("BrandCardRechargeActivity".equals(typeName)) {
                        L.e(TAG, "充值失败");
                    }
                }
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.sure_btn:
                // The recharge success button returns to MainActivity with order 6.
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("order", 6);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes, and the key is still passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 加载订单支付成功数据
     */
    String data = "";

    /**
     * Posts a JSON request for the order's payment details, shows a spinner while it runs, and
     * adds the request and its outcome to data.
     */
    public void loadData(final String order_id) {
        try {
            String url = Settings.PAYMENT_PAY_SUCCESS + "";
            // Pay-code payments use a separate endpoint, and emptying typeName here is what routes
            // onClick to the subjectType branch.
            if (subjectType == Settings.SUBJECT_PAY_CODE) {
                url = Settings.PAYMENT_COLLEGE_PAY_SUCCESS;
                typeName = "";
            }
            showProgress();
            Map arg = new ParamsMap();
            arg.put("app_type", Settings.APP_TYPE);
            arg.put("app_version", Settings.APP_VERSION);
            arg.put("device_type", "" + Build.MODEL);
            arg.put("id", "" + app.getmLoginUser().id);
            arg.put("token", "" + app.getmLoginUser().token);
            arg.put("order_type", "" + order_type);
            // verify is computed from the fields put so far; order_id is added afterwards and is
            // not covered, so reordering these puts changes the signature.
            arg.put("verify", StringUtils.convertToVerify(arg));
            arg.put("order_id", "" + order_id);

            String params = StringUtils.convertToJsonParams(arg);
            data += params;

            // resultCode 1 passes the body's PaySuccessOB to initData, 10 returns to MainActivity
            // with the App_Exit and App_Login flags, and any other code toasts the server message.
            app.mOkHttpClientUtils.post(url, params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String resp) {
                    L.e(TAG, typeName + ":" + resp);
                    data += " - success:" + resp;
                    if (!TextUtils.isEmpty(resp)) {
                        ResponseBodyOB res = JsonUtils.getPayMentSuccess(resp);
                        if (res != null) {
                            if (res.resultCode == 1) {
                                BodyOB body = res.body;
                                if (body != null) {
                                    PaySuccessOB paySuccessOB = body.paySuccessOB;
                                    initData(paySuccessOB);
                                }
                            } else if (res.resultCode == 10) {
                                Intent i = new Intent(WXPayEntryActivity.this, MainActivity.class);
                                i.putExtra("App_Exit", true);
                                i.putExtra("App_Login", true);
                                startActivity(i);
                                finish();
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            } else {
                                Toast.makeText(WXPayEntryActivity.this, "" + res.resultMessage, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // The spinner is closed after each parsed success response, and onReqFailed
                    // closes it on failure.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errMsg) {
                    closeProgress();
                    data += " - onReqFailed:" + errMsg;
                }
            });
        } catch (Exception e) {
            // Failures while building or posting the request close the spinner and add the message
            // to data.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            data += " - Exception:" + e.getMessage();
        }
    }


    /**
     * 设置商品订单数据
     */
    public void initData(PaySuccessOB ob) {
        // A null result does nothing, leaving the success screen in place.
        if (ob != null) {
            // Forwards the static order_id, order_type and subjectType to the next screen rather
            // than fields of the result.
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("subjectType", subjectType);
            intent.putExtra("order_id", "" + order_id);
            intent.putExtra("order_type", "" + order_type);
            startActivity(intent);
            finish();

            pay_success_name.setText("" + ob.goods_name);
            pay_success_order_sn.setText("" + ob.order_sn);
            pay_success_trade_way.setText("" + ob.pay_type);
            pay_success_trade_timer.setText("" + ob.pay_time);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
