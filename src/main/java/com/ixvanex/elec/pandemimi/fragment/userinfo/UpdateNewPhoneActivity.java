/*
 * Completes a change of the account's mobile number: the old number and its code come from the
 * launching Intent, and the user enters a new 11-character number and the code sent to it.
 * onSendCheckCode asks the server for that code and starts a countdown on the send button.
 * onNextStep posts both numbers and both codes, and on success rewrites the stored login phone,
 * posts a SettingEventOB and closes. Two text watchers gate the next-step button, while the
 * progress HUD and the single countdown are shared fields released in onDestroy.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.SettingEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@RootLayout(layout = R.layout.activity_update_new_phone)

public class UpdateNewPhoneActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the page name passed to MobclickAgent in onResume and
     * onPause.
     */
    private static final String TAG = "UpdateNewPhoneActivity.class";
    /**
     * The click string names the public onBack(View) method below; keep the two in step when
     * renaming either.
     */
    @ViewInject(click = "onBack",id = R.id.back_rela)
    private RelativeLayout back;
    /** 新号码 */
    @ViewInject(id = R.id.phone_code_value_new)
    private EditText phoneValue;
    /** 验证码 */
    @ViewInject(id = R.id.phone_old_code_value_new)
    private EditText phoneCode;
    /** 发送验证码 */
    @ViewInject(click = "onSendCheckCode",id = R.id.send_check_code_new)
    private TextView sendCheckCode;
    /** 下一步骤 */
    @ViewInject(click = "onNextStep",id = R.id.next_step_new)
    private Button nextStep;
    /**
     * Filled in onCreate from the application context; supplies the logged-in user and the HTTP
     * client used by both requests.
     */
    private App app;
    /** 旧的手机号 */
    private String oldPhone = "";
    /** 验证码 */
    private String oldCode = "";
    /**
     * Rebuilt on every login() call, so at most one prompt is held at a time.
     */
    private AlertCustomerDialog dialog;
    /**
     * Created lazily by showProgress and set back to null by closeProgress, so each show after a
     * close builds a fresh spinner.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Holds the one countdown driving the send-code button; replaced on each successful send and
     * cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    @Override
    public void showProgress()
    {
        // The HUD is non-cancellable, so it stays until a callback or onDestroy calls
        // closeProgress.
        if (mKProgressHUD == null)
        {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        }else {
            mKProgressHUD.show();
        }
    }
    @Override
    public void closeProgress()
    {
        // The null check lets closeProgress run more than once, from a callback and again from
        // onDestroy, without error.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    /**
     * Uses the same slide-out animation as the back key in onKeyDown.
     */
    public void onBack(View v)
    {
        finish();
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 获取Intent值 */
        Intent intent = getIntent();
        // These two values are not validated here; onNextStep sends them unchanged as old_mobile
        // and old_code.
        if (intent != null) {
             this.oldPhone = intent.getStringExtra("oldPhone");
             this.oldCode = intent.getStringExtra("oldCode");
        }

        L.e(TAG,"oldPhone:" + oldPhone);
        app = (App) getApplicationContext();
        // Both watchers apply one rule, each reading the other field's current text, so the button
        // reflects both fields whichever one changed.
        phoneValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sendCodeValue = s.toString();
                // Enabled only when the code is non-empty and the new number is exactly 11
                // characters: a 10-digit number stays gray and unclickable, and typing the 11th
                // digit with a code present turns it on.
                if (TextUtils.isEmpty(phoneCode.getText().toString()) || TextUtils.isEmpty(sendCodeValue) || !(sendCodeValue.length() == 11)) {
                    nextStep.setBackgroundResource(R.drawable.check_code_gray_9);
                    nextStep.setClickable(false);
                } else {
                    nextStep.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                    nextStep.setClickable(true);
                }
            }
        });
        // Mirror of the watcher above, triggered from the code field.
        phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the sendCheckCode field and holds the new phone text, not the
                // button.
                String sendCheckCode = phoneValue.getText().toString();
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(sendCheckCode) || !(sendCheckCode.length() == 11)) {
                    nextStep.setBackgroundResource(R.drawable.check_code_gray_9);
                    nextStep.setClickable(false);
                } else {
                    nextStep.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                    nextStep.setClickable(true);
                }
            }
        });


    }
    /**
     * Shown by onNextStep when there is no logged-in user, offering the login screen or the join
     * screen.
     */
    public void login()
    {
        try {
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }
            // After the block above, dialog is always null here, so a new dialog is built on every
            // call.
            if (dialog == null){
                dialog = new AlertCustomerDialog(this);
                dialog.builder().setCancelable(true)
                        .setLogoImage(R.drawable.dialog_image)
                        .setMsg("你还没有加入我们哦")
                        .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(UpdateNewPhoneActivity.this,LoginActivity.class);
                                // LoginActivity receives START_TAG with value 1.
                                intent.putExtra("START_TAG",1);
                                startActivity(intent);
                            }
                        })
                        .setPoBtn("立刻加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(UpdateNewPhoneActivity.this,JoinOurActivity.class);
                                startActivity(intent);
                            }
                        }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                        .setNeBtnTextColor(Color.parseColor("#E93421"))
                        .show();
            }
        }
        catch (Exception e)
        {
            // Any failure while building the dialog is only logged; no dialog appears.
            L.e(TAG,""+e.getMessage());
        }
    }
    /**
     * 下一步
     */
    public void onNextStep(View v)
    {
        // The outer catch logs errors and closes the HUD, so a thrown exception never leaves the
        // spinner up.
        try {
            // Without a logged-in user no request is made, because id and token below come from
            // that user.
            if (this.app.getmLoginUser() == null)
            {
                login();
                return;
            }
            KeyBoardUtils.closeKeybord(this);
            String phone = phoneValue.getText().toString();
            // Only emptiness is checked here; the 11-character length is enforced by the text
            // watchers and onSendCheckCode.
            if (TextUtils.isEmpty(phone)){
                ToastUtil.show("请输入手机号码");
                return;
            }
            String code = phoneCode.getText().toString();
            if (TextUtils.isEmpty(code)){
                ToastUtil.show("请输入验证码");
                return;
            }
            // The HUD appears only after both fields pass, so the early returns above never leave
            // it open.
            showProgress();

            Map<String,String> params = new ParamsMap();
            params.put("app_type",Settings.APP_TYPE);
            params.put("app_version",Settings.APP_VERSION);
            params.put("device_type",""+ Build.MODEL);
            params.put("id",""+app.getmLoginUser().id);
            params.put("token",""+app.getmLoginUser().token);
            params.put("old_mobile",""+oldPhone);
            params.put("new_mobile",""+phone);
            params.put("old_code",""+oldCode);
            params.put("new_code",""+code);
            // verify is computed from the map as filled so far, so every field must be put before
            // this line and it must come last.
            params.put("verify",StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.STORES_CHANGES_MOBILE, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // An empty body or an unparseable one shows no message; the spinner is still
                    // closed below.
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getChangesMobile(result);
                        if (responseBodyOB != null) {
                            // 1 means the number was changed on the server.
                            if (responseBodyOB.resultCode == 1) {
                                /** 获取存储的值，如果有，那么修改帐号再存储就好 */
                                Map<String,?> map = SharePreUtils.getAll(getApplicationContext(),"UserLoginInfo");
                                if (map != null) {
                                    String phone1 = "";
                                    String passWord = "";
                                    // Scans the saved login entries for the stored phone and
                                    // passWord.
                                    for (Map.Entry<String,?> maps:map.entrySet()) {
                                        if (maps.getKey().equals("phone")){
                                            phone1 = ""+(String) maps.getValue();
                                        }else if (maps.getKey().equals("passWord")){
                                            passWord = ""+(String) maps.getValue();
                                        }
                                    }
                                    Map<String,Object> values = new HashMap<String,Object>();
                                    values.put("phone",phone);
                                    values.put("passWord",passWord);
                                    // The saved password is written back paired with the new
                                    // number, so the stored login now uses the new phone.
                                    SharePreUtils.putMap(getApplicationContext(),values,"UserLoginInfo");
                                }

                                // Listeners receive a SettingEventOB with isUpdatePhoneSuccess
                                // true after this screen finishes.
                                finish();
                                SettingEventOB ob = new SettingEventOB();
                                ob.isUpdatePhoneSuccess = true;
                                EventBus.getDefault().post(ob);
                                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                ToastUtil.show("修改成功");

                            }else if (responseBodyOB.resultCode == 10)
                            {
                                ToastUtil.show("账号已过期，请重新登录");
                                Intent intents =new Intent(UpdateNewPhoneActivity.this, MainActivity.class);
                                intents.putExtra("App_Exit",true);
                                intents.putExtra("App_Login",true);
                                startActivity(intents);
                                finish();
                                Toast.makeText(UpdateNewPhoneActivity.this,"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                            }else{
                                ToastUtil.show(""+responseBodyOB.resultMessage);
                            }

                        }
                    }
                    // Reached by every success branch, including the empty and unparsed ones.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request shows no message; it only removes the spinner.
                    closeProgress();
                }
            });

        }catch (Exception e)
        {
            L.e(TAG,"onNextStep Error:"+e.getMessage());
            closeProgress();
        }
    }

    /**
     * Requests a code for the new number; no progress HUD is shown for this request.
     */
    public void onSendCheckCode(View view)
    {
        try {
            KeyBoardUtils.closeKeybord(this);
            String phone = phoneValue.getText().toString();
            // Stricter than onNextStep: the number must be exactly 11 characters, so a
            // 12-character entry is rejected here.
            if (TextUtils.isEmpty(phone) || !(phone.length() == 11))
            {
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String,String> params = new ParamsMap();
            params.put("mobile",phone);
            // The request always sends type "4" with the mobile number before verify is added.
            params.put("type","4");
            params.put("verify",StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE, jsonParams,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            ResponseBodyOB responseBodyOB = JsonUtils.getResponseGetCodeBody(result);
                            if (responseBodyOB != null){
                                if (responseBodyOB.resultCode == 1) {
                                    Toast.makeText(UpdateNewPhoneActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                                    // Only one countdown should drive the send button, so the
                                    // previous one is cancelled, finished and dropped before a
                                    // new one starts.
                                    if (mCountDownTimerUtils != null)
                                    {
                                        mCountDownTimerUtils.cancel();
                                        mCountDownTimerUtils.onFinish();
                                        mCountDownTimerUtils = null;
                                    }
                                    // Created with 100000 and 1000; the tick shows
                                    // millisUntilFinished / 1000, so 95000 ms left reads "95s后失效",
                                    // and the button stays unclickable until onFinishToView
                                    // restores it.
                                    mCountDownTimerUtils = new CountDownTimerUtils(sendCheckCode,100000,1000){

                                        @Override
                                        public void onTickToView(long millisUntilFinished, long mTotalCountDownTime, View v) {
                                            TextView tv_checkcode_forget = (TextView) v;
                                            tv_checkcode_forget.setClickable(false);
                                            tv_checkcode_forget.setText(millisUntilFinished / 1000 + "s后失效");
                                            tv_checkcode_forget.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                                        }

                                        @Override
                                        public void onFinishToView(View v) {
                                            TextView tv_checkcode_forget = (TextView) v;
                                            tv_checkcode_forget.setClickable(true);
                                            tv_checkcode_forget.setText("重新发送");
                                            tv_checkcode_forget.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                        }

                                    };
                                    // Started only after the old timer, if any, was cancelled, so
                                    // two countdowns never write to the button together.
                                    mCountDownTimerUtils.start();

                                } else if (responseBodyOB.resultCode == 10)
                                {


                                    // Unlike onNextStep, only App_Exit is passed here and this
                                    // screen is not finished.
                                    Intent intents =new Intent(UpdateNewPhoneActivity.this,MainActivity.class);
                                    intents.putExtra("App_Exit",true);
                                    startActivity(intents);
                                    Toast.makeText(UpdateNewPhoneActivity.this,responseBodyOB.resultMessage,Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(UpdateNewPhoneActivity.this,""+responseBodyOB.resultMessage,Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // A null parse result reports a failed send.
                                Toast.makeText(UpdateNewPhoneActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
                            }
                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // Unlike onNextStep, a failed request here shows the error text.
                            Toast.makeText(UpdateNewPhoneActivity.this,""+errorMsg,Toast.LENGTH_SHORT).show();
                            closeProgress();
                        }
                    });

        }catch (Exception e)
        {
            // Errors are only logged, and the message reuses the onNextStep label.
            L.e(TAG,"onNextStep Error:"+e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        // Cancelling the countdown here keeps it from updating the button after the screen is
        // gone.
        if (mCountDownTimerUtils != null)
        {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same animation as onBack, then still passes the event to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is ended under the same TAG in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
