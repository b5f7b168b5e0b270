/*
 * First step of changing the account phone number: the user types the current phone number, asks
 * the server for a verification code, and moves on with both values. The two text watchers enable
 * the next-step button only when the code is non-empty and the phone is 11 characters long. A
 * successful code request starts a 60-second countdown on the send button, and only one countdown
 * is held at a time. The screen registers on the EventBus in onCreate and unregisters in
 * onDestroy, finishing itself when a SettingEventOB reports a successful phone update.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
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
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.SettingEventOB;
import com.ixvanex.elec.pandemimi.view.BaseProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 修改手机号码第一步：验证旧手机号码
 * 当前类名：UpdateOldPhoneActivity
 */
@RootLayout(layout = R.layout.activity_update_old_phone)
public class UpdateOldPhoneActivity extends BaseActivity {

    /**
     * 返回箭头
     */
    @ViewInject(id = R.id.back_rela, click = "onBack")
    private RelativeLayout back;
    /**
     * 第一步 文本框 输入旧手机号
     */
    @ViewInject(id = R.id.phone_code_value)
    private EditText phoneValue;
    /**
     * 第一步 文本框 输入验证码
     */
    @ViewInject(id = R.id.phone_old_code_value)
    private EditText phoneCode;
    /**
     * 下一步按钮
     */
    @ViewInject(id = R.id.next_step, click = "onNextStep")
    private Button nextStep;
    /**
     * 获取验证码的按钮
     */
    @ViewInject(id = R.id.send_check_code, click = "onSendCheckCode")
    private TextView sendCheckCode;
    /**
     * Application object cast in onCreate; its mOkHttpClientUtils sends the code request.
     */
    private App app;
    /**
     * 自定义进度条
     */
    private BaseProgressDialog progressDialog = null;
    /**
     * 确认框
     */
    private AlertCustomerDialog dialog;
    /**
     * Used both as the log tag and as the analytics page name, so onPageStart and onPageEnd report
     * the same page.
     */
    private static final String TAG = "UpdateOldPhoneActivity.class";
    /**
     * Holds the single live countdown; it is replaced on each successful send and cleared in
     * onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Wired to back_rela through the ViewInject click attribute; the slide-out animation comes
     * from the base class.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration must happen before onMessage can receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        progressDialog = BaseProgressDialog.createDialog(this);
        // The cast assumes the application class is App, or it throws ClassCastException.
        app = (App) getApplicationContext();

        // Re-evaluates the next-step button whenever the phone text changes, reading the code from
        // the other field.
        phoneValue.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                String val = s.toString();
                String code = phoneCode.getText().toString();
                // An empty code always disables the button, whatever the phone holds.
                if (TextUtils.isEmpty(code)) {
                    nextStep.setBackgroundResource(R.drawable.check_code_gray_9);
                    nextStep.setClickable(false);
                    return;
                }

                // Example: an 11-character phone with a 4-character code enables the button; a
                // 10-character phone disables it.
                if ((!TextUtils.isEmpty(val)) && (!TextUtils.isEmpty(code)) && val.length() == 11) {
                    nextStep.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                    nextStep.setClickable(true);
                } else {
                    nextStep.setBackgroundResource(R.drawable.check_code_gray_9);
                    nextStep.setClickable(false);
                }
            }
        });

        // Mirrors the phone watcher so the button state is right no matter which field was edited
        // last.
        phoneCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                String val = phoneValue.getText().toString();
                String code = s.toString();

                if ((!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(val)) && val.length() == 11) {
                    nextStep.setBackgroundResource(R.drawable.drawable_forget_send_code1);
                    nextStep.setClickable(true);
                } else {
                    nextStep.setBackgroundResource(R.drawable.check_code_gray_9);
                    nextStep.setClickable(false);
                }
            }
        });
    }

    /**
     * Checks only that both fields are non-empty; the 11-character rule is kept by the watchers,
     * which make the button unclickable otherwise. The code is not checked with the server here.
     */
    public void onNextStep(View v) {

        try {

            KeyBoardUtils.closeKeybord(this);

            String phone = phoneValue.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号码");
                return;
            }

            String code = this.phoneCode.getText().toString();

            if (code == null || TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }

            // This screen stays on the back stack and closes later through onMessage.
            Intent intent = new Intent(UpdateOldPhoneActivity.this, UpdateNewPhoneActivity.class);

            intent.putExtra("oldPhone", phone);
            intent.putExtra("oldCode", code);
            startActivity(intent);
        } catch (Exception ex) {
            L.e(TAG, "onNextStep Error:" + ex.getMessage());
        }
    }

    /**
     * 发送验证码
     *
     * @param v 获取控件
     */
    public void onSendCheckCode(View v) {

        try {

            KeyBoardUtils.closeKeybord(this);

            String val = phoneValue.getText().toString();

            // Rejects an empty or wrong-length number before any network call is made.
            if ((TextUtils.isEmpty(val)) || val.length() != 11) {
                Toast.makeText(UpdateOldPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            Map params = new ParamsMap();
            params.put("mobile", val);
            params.put("type", "3");
            // The verify value is computed from mobile and type before it is added, so it covers
            // only those two entries.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            // Serialized only after verify is added, so the JSON carries all three entries.
            String jsonStr = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE, jsonStr, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    // A null result means the response could not be parsed and leads to the
                    // failure toast below.
                    ResponseBodyOB respond = JsonUtils.getResponseGetCodeBody(result);


                    if (respond != null) {
                        // Code 1 starts the countdown, code 10 sends the user to MainActivity with
                        // App_Exit set, and any other code shows the server message.
                        if (respond.resultCode == 1) {
                            Toast.makeText(UpdateOldPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            // Cancels and ends any earlier countdown before a new one starts, so
                            // two timers never drive the same button.
                            if (mCountDownTimerUtils != null) {
                                mCountDownTimerUtils.cancel();
                                mCountDownTimerUtils.onFinish();
                                mCountDownTimerUtils = null;
                            }
                            // 60000 ms in total with a tick every 1000 ms; the label uses integer
                            // division, so 42500 ms left shows 42. The button stays unclickable
                            // until the countdown finishes and then offers a resend.
                            mCountDownTimerUtils = new CountDownTimerUtils(sendCheckCode, 60000, 1000) {
                                @Override
                                public void onTickToView(long millisUntilFinished, long totalLength, View view) {
                                    TextView getvcode = (TextView) view;
                                    getvcode.setClickable(false);
                                    getvcode.setText(millisUntilFinished / 1000 + "s后失效");
                                    getvcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                                }

                                @Override
                                public void onFinishToView(View view) {
                                    TextView getvcode = (TextView) view;
                                    getvcode.setClickable(true);
                                    getvcode.setText("重新发送");
                                    getvcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                }
                            };
                            mCountDownTimerUtils.start();
                        } else if (respond.resultCode == 10) {
                            Intent mainIntent = new Intent(UpdateOldPhoneActivity.this, MainActivity.class);
                            mainIntent.putExtra("App_Exit", true);
                            startActivity(mainIntent);

                            Toast.makeText(UpdateOldPhoneActivity.this, respond.resultMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            // Appending an empty string turns a null message into the text "null"
                            // rather than passing null.
                            Toast.makeText(UpdateOldPhoneActivity.this, respond.resultMessage + "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UpdateOldPhoneActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every branch of the parsed response, including the null case.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errMsg) {
                    // Shows the transport error text and dismisses the progress dialog, as the
                    // success path does.
                    Toast.makeText(UpdateOldPhoneActivity.this, errMsg + "", Toast.LENGTH_SHORT).show();
                    closeProgress();
                }
            });

        } catch (Exception ex) {
            L.e(TAG, "onNextStep Error:" + ex.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面与MobclickAgent.onPageStart
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog before the window goes away.
        closeProgress();
        // Cancels any live countdown, runs its finish step and drops the reference before the
        // activity is destroyed.
        if (mCountDownTimerUtils != null) {
            // onFinish is called after cancel so the send button is restored to its resend state
            // before the reference is dropped.
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with a slide animation; the event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe
    public void onMessage(SettingEventOB obj) {
        // Events that are null or that report a password update are ignored; only a successful
        // phone update closes this first step.
        if (obj == null || obj.isUpdatePassSuccess) {
            return;
        }

        if (obj.isUpdatePhoneSuccess) {
            finish();
        }
    }

}
