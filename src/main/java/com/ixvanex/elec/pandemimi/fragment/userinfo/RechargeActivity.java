/*
 * Lets a logged-in user top up a balance by entering an amount and picking one of three payment
 * channels, then hands the server's payment data to the SDK for that channel. Three checkboxes act
 * as a single choice through their listeners, which set type and enable the confirm button.
 * onPayBtn validates and formats the amount, and payment posts a signed request and branches on
 * resultCode and type. Results come back through AliPayTask, onActivityResult, or an EventBus
 * message that can close the screen. The progress HUD opens before the request and closes when the
 * callback ends, on failure, or in onStop.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.RechargeSuccessActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PaymentInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.PaySuccessEventOB;
import com.ixvanex.elec.pandemimi.view.AmountEditText;
import com.ixvanex.elec.pandemimi.wxapi.PayResult;
import com.ixvanex.elec.pandemimi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RootLayout(layout = R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(id= R.id.recharge_amount_editor)
    private AmountEditText recharge_amount_editor;   // 充值数目的文本框

    @ViewInject(id =R.id.sale_return_alipay_checked)
    private CheckBox sale_return_alipay_checked;  // 选择支付宝方式

    @ViewInject(id = R.id.unionpay_title_checkBox)
    private CheckBox unionpay_title_checkBox;       // 选择银联方式

    /**
     * The click attribute names onPayBtn as a string, so that method's name and this string must
     * stay in step.
     */
    @ViewInject(id = R.id.sure_btn,click = "onPayBtn")
    private Button  sure_btn;                       // 确认支付按钮

    @ViewInject(id = R.id.weixin_image_checkbox)
    private CheckBox weixin_image_checkbox;         // 选择微信方式

    /**
     * Set by the checkbox listeners and reset to -1 by resetPayBtn; onPayBtn reads the checkboxes
     * again before paying, so this value is refreshed at that point.
     */
    private int   type                  = -1;       // 支付方式,默认是-1,当支付1是支付宝,2是微信,3是银联
    private static final String R_SUCCESS = "success";  //支付成功.
    private static final String R_FAIL = "fail";
    private static final String R_CANCEL = "cancel";

    private RelativeLayout  back ;          // 返回
    private App             app ;

    public static final String TAG = "RechargeActivity.class";
    private boolean isFlag = false;

    /**
     * Only one dialog is kept; loginUser dismisses any previous one before building a new one.
     */
    private AlertCustomerDialog dialog;

    private KProgressHUD                            mKProgressHUD;

    @Override
    public void showProgress() {

        // The HUD is built lazily; closeProgress nulls it, so the next call builds a fresh one,
        // while repeated calls without a close reuse the same instance.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        }
        else {
            mKProgressHUD.show();

        }
    }

    @Override
    public void closeProgress() {

        if (mKProgressHUD != null) {

            mKProgressHUD.dismiss();
            mKProgressHUD = null;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        app =(App) getApplicationContext();

        back = (RelativeLayout) findViewById(R.id.back_rela);
        back.setOnClickListener(this);
        // The confirm button starts greyed out and unclickable until a channel is checked.
        sure_btn.setBackgroundResource(R.drawable.drawable_cate_radius_press);
        sure_btn.setClickable(false);

        recharge_amount_editor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // When checked, each listener unchecks the other two so that at most one channel stays
        // selected. If another box was checked, unchecking it runs that box's listener with false,
        // which calls resetPayBtn and sets type to -1 and disables the button. The two lines after
        // the unchecks then enable the button again, but type stays -1 in that case. For example,
        // with WeChat checked, ticking Alipay sets type to 1, then -1, and leaves the button
        // enabled.
        sale_return_alipay_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b){
                    type = 1;
                    weixin_image_checkbox.setChecked(false);
                    unionpay_title_checkBox.setChecked(false);
                    sure_btn.setBackgroundResource(R.drawable.drawable_cate_radius);
                    sure_btn.setClickable(true);
                }
                else{

                    resetPayBtn();
                }
            }
        });

        weixin_image_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b){

                    type = 2;
                    sale_return_alipay_checked.setChecked(false);
                    unionpay_title_checkBox.setChecked(false);
                    sure_btn.setBackgroundResource(R.drawable.drawable_cate_radius);
                    sure_btn.setClickable(true);
                }

                else{

                    resetPayBtn();
                }
            }
        });

        unionpay_title_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b){
                    type = 3;
                    weixin_image_checkbox.setChecked(false);
                    sale_return_alipay_checked.setChecked(false);
                    sure_btn.setBackgroundResource(R.drawable.drawable_cate_radius);
                    sure_btn.setClickable(true);
                }
                else{

                    resetPayBtn();
                }
            }
        });
    }

    /**
     * Puts the screen back into the no-channel state: type -1, greyed background, button not
     * clickable.
     */
    public void resetPayBtn(){

        type = -1;
        sure_btn.setBackgroundResource(R.drawable.drawable_cate_radius_press);
        sure_btn.setClickable(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Closes the screen with the same slide animation used after a successful payment.
            case R.id.back_rela:
                finish();
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                break;

        }
    }

    /**
     * 确认支付按钮逻辑,先校验充值金额,再按所选方式支付
     * @param view
     */
    public void onPayBtn(View view){

        try {

            String recharge_amount = recharge_amount_editor.getText().toString();

            // An empty amount and a non-numeric amount are each rejected with a toast before any
            // parsing, so parseDouble below only sees text that StringUtils.isNumber accepted.
            if (TextUtils.isEmpty(recharge_amount)){

                ToastUtil.show("请输入充值金额");
                return;
            }

            else if (!StringUtils.isNumber(recharge_amount)){

                ToastUtil.show("输入金额格式不正确");
                return;
            }

            Double doubles = Double.parseDouble(recharge_amount);
            // DecimalFormat rounds to two decimals using its default half-even rule, and the text
            // is parsed again as a float. For example, "3.125" becomes "3.12", and "5" becomes
            // "5.00", then 5.0, which is sent as "5.0".
            DecimalFormat format      = new DecimalFormat("######0.00");

            String       price     = format.format(doubles);
            float        f;
            try{
                f = Float.parseFloat("" + price);
            }catch(NumberFormatException e){
                ToastUtil.show("金额数据格式不正确");
                // If the re-parse fails, f is 0, which passes the negative check below, so the
                // flow continues to payment.
                f = 0;
            }

            // Only negative amounts are refused here, so an amount of zero still reaches payment.
            if (f < 0) {
                ToastUtil.show("金额不能小于0");
                return;
            }

            L.e(TAG,"" + f);

            // The channel is taken from the live checkbox state. If none is checked, type keeps
            // its current value, which is normally -1 because the button is disabled then.
            if (sale_return_alipay_checked.isChecked()){
                type = 1;
            }else if(weixin_image_checkbox.isChecked()){
                type = 2;
            }else if(unionpay_title_checkBox.isChecked()){
                type = 3;
            }

            payment(type, "" + f);

        }catch (Exception e){
            L.e(TAG,"onPayBtn Error:" + e.getMessage());
        }
    }

    /**
     * 支付
     * @param type
     */
    public void payment(final int type,String recharge) {
        try {

            // Without a logged-in user nothing is sent and no progress is shown.
            if (app.getmLoginUser() == null) {

                ToastUtil.show("请先登录");
                return;
            }

            showProgress();

            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("app_type",Settings.APP_TYPE);
            paramsMap.put("app_version",Settings.APP_VERSION);
            paramsMap.put("device_type","" + Build.MODEL);
            paramsMap.put("id","" + app.getmLoginUser().id);
            paramsMap.put("token","" + app.getmLoginUser().token);
            paramsMap.put("type","" + type);
            paramsMap.put("recharge_money","" + recharge);
            // The verify value is computed from the entries already in the map, so every other
            // parameter must be added before this line and serialization must come after it.
            paramsMap.put("verify",StringUtils.convertToVerify(paramsMap));
            String json = StringUtils.convertToJsonParams(paramsMap);
            // 请求参数含有token,不输出到日志
            L.e(TAG, "json length:" + json.length());

            // The callback reads type from the final parameter, so it branches on the channel
            // chosen when the request was sent.
            app.mOkHttpClientUtils.post("" + Settings.ASSETS_RECHARGE_BALANCE, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "确认支付:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // resultCode 1 carries payment data; 2 shows messageCodeMsg; 10 sends the
                        // user to MainActivity with exit and login flags and finishes this screen;
                        // any other code shows resultMessage.
                        ResponseBodyOB     responseBodyOB = JsonUtils.getOrderPaymentAlipay(result,type);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    PaymentInfoOB info = bodyOB.paymentInfoOB;
                                    // The Alipay SDK's payV2 blocks while the user pays, so the
                                    // order string is handed to an AsyncTask and run off the UI
                                    // thread.
                                    if (type == 1) {

                                        String ali_result = info.info;
                                        if (!TextUtils.isEmpty(ali_result)) {

                                            new AliPayTask().execute(ali_result);
                                        }
                                    } else if (type == 2) {

                                        if (bodyOB != null) {
                                            // The HUD is still open from the request, so this call
                                            // reuses it; closeProgress at the end of this callback
                                            // runs as soon as sendReq returns.
                                            showProgress();
                                            L.e(TAG, "" + info.toString());
                                            // The WeChat request is built only when
                                            // checkAppInstall reports the WeChat package;
                                            // otherwise a toast is shown and the HUD is closed.
                                            if (checkAppInstall(RechargeActivity.this,"com.tencent.mm")){
                                                // This static field is shared by every screen that
                                                // starts a WeChat payment, so the screen that
                                                // started the most recent payment sets its value.
                                                WXPayEntryActivity.typeName = "RechargeActivity";
                                                // 创建IWXAPI的实例
                                                final IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);

                                                // 将该app注册到微信
                                                msgApi.registerApp("" + info.appid);

                                                // 创建PayReq对象并发送给微信
                                                PayReq request = new PayReq();
                                                // Every value except packageValue comes from the
                                                // server response; the "" + prefix turns a null
                                                // field into the text "null" rather than failing.
                                                request.appId = "" + info.appid;
                                                request.partnerId = "" + info.mch_id;
                                                request.prepayId = "" + info.prepay_id;
                                                request.packageValue = "Sign=WXPay";
                                                request.nonceStr = "" + info.nonce_str;
                                                request.timeStamp = "" + info.time;
                                                request.sign = "" + info.sign;
                                                msgApi.sendReq(request);
                                            }else{
                                                ToastUtil.show("未安装微信");
                                                closeProgress();
                                            }
                                        }
                                    } else if (type == 3) {

                                        // The info string is passed to the UnionPay SDK as the
                                        // transaction id, and the result returns through
                                        // onActivityResult.
                                        String uppay_result = info.info;
                                        if (!TextUtils.isEmpty(uppay_result)) {
                                            unionPay(uppay_result);
                                        }
                                    }
                                }
                            }
                            else if (responseBodyOB.resultCode == 2){

                                ToastUtil.show(responseBodyOB.messageCodeMsg);
                            }
                            else if (responseBodyOB.resultCode == 10){
                                ToastUtil.show("账号已过期，请重新登录");
                                // The two extras are set before MainActivity starts, and this
                                // activity finishes right after it.
                                Intent intent = new Intent(RechargeActivity.this,MainActivity.class);
                                intent.putExtra("App_Exit",true);
                                intent.putExtra("App_Login",true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(RechargeActivity.this, "账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                            }
                            else {

                                ToastUtil.show("" + responseBodyOB.resultMessage);
                            }
                        }
                    }
                    // Runs at the end of every success callback, including empty results and codes
                    // other than 1.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    L.e(TAG, "支付异常:" + errorMsg);
                    ToastUtil.show("支付异常");
                }
            });
        } catch (Exception e) {

            L.e(TAG,""+e.getMessage());
        }
    }

    /**
     * 银联支付
     */
    private void unionPay(String serverId) {
        try{
            // The result comes back through onActivityResult as a pay_result extra; SDK exceptions
            // are only logged.
            UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, serverId, Settings.UNIONPAY_CODE);
        }catch (Exception e){

            L.e(TAG,"unionPay Error:" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , data:" + data);
        //支付页面返回处理
        if (null == data) {
            return;
        }
        Bundle bundle = data.getExtras();
        // requestCode is not checked, so any returned Intent with a pay_result extra is handled
        // here. The value is compared without regard to case against success, fail and cancel, and
        // any other value is ignored.
        String payResult = bundle.getString("pay_result");
        if (payResult.equalsIgnoreCase(R_SUCCESS)) {
            Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this,RechargeSuccessActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        } else if (payResult.equalsIgnoreCase(R_FAIL)) {
            ToastUtil.show("失败");
        } else if (payResult.equalsIgnoreCase(R_CANCEL)) {
            ToastUtil.show("取消");
        }
    }

    /**
     * Shows a prompt with two choices: log in or join. Both buttons open their screen with
     * START_TAG set to 1.
     */
    public void loginUser() {

        if (dialog != null) {

            dialog.dismiss();
            dialog = null;
        }

        dialog = new AlertCustomerDialog(this);
        dialog.builder().setCancelable(true)
                .setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(RechargeActivity.this,
                                LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                    }
                }).setPoBtn("立刻加入", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(RechargeActivity.this, JoinOurActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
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
     * Runs the Alipay payment on a background thread and reads the returned status map on the UI
     * thread.
     */
    private class AliPayTask extends AsyncTask<String, Void, Map<String,String>> {
        private String aliPayInfo;
        private Map<String, String> apy;

        /**
         * Returns null when the order string is empty or payV2 throws, and onPostExecute then does
         * nothing.
         */
        @Override
        protected Map<String,String> doInBackground(String... params) {

            try {

                aliPayInfo = params[0];
                if (!TextUtils.isEmpty(aliPayInfo)) {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    /**
                     * 调用PayTask的payV2方法发起支付并返回结果apy
                     */
                    apy = alipay.payV2(aliPayInfo, true);
                }
            }catch (Exception e){

                L.e(TAG,"AliPayTask.class Error:" + e.getMessage());
            }
            return apy;
        }

        @Override
        protected void onPostExecute(Map<String,String> apy) {
            super.onPostExecute(apy);
            if (apy != null) {
                /**
                 * 对apy进行数据的解析
                 */
                PayResult payResult = new PayResult(apy);

                // The return value is ignored here; only the result status decides what follows.
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();                 // 判断resultStatus 为9000则代表支付成功
                // On success the result screen is opened and this activity is finished with the
                // slide animation.
                if (TextUtils.equals(resultStatus, "9000")) {
                    /**
                     * 对信息的处理,是否操作成功
                     */
                    Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(RechargeActivity.this,RechargeSuccessActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    }else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }

    }

    /**
     * Closes this screen only for events tagged MyAssetsActivity whose type is "2"; all other
     * events are ignored.
     */
    @Subscribe
    public void onMessage(PaySuccessEventOB paySuccessEventOB){

        if (paySuccessEventOB != null && paySuccessEventOB.typeName.equals("MyAssetsActivity")) {

            if (paySuccessEventOB.type.equals("2")) {
                finish();
            }
        }

    }

    /**
     * Leaving the screen, for example when switching to a payment app, dismisses the HUD and drops
     * its reference.
     */
    @Override
    protected void onStop() {
        super.onStop();
        closeProgress();
    }
}
