/*
 * Lets a logged-in user recover the payment password by answering security questions and
 * confirming a phone number with an SMS code. onCreate loads the user's questions from the server,
 * and initPayEncrypted shows up to two of them, storing each question id as the tag of its answer
 * field. onSendCode requests a code and runs a 60-second countdown on the send button. onEncrypted
 * reads those tags back, submits the code, phone and answers, and on success opens
 * ResetPayPasswordActivity with the same values. In every request a result code of 1 is success
 * and 10 sends the user to MainActivity.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PayEncryptedOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The click values in the ViewInject annotations below name the public handlers that take a View
 * (onSendCode, onEncrypted, onBack), so renaming a handler means changing its annotation too.
 */
@RootLayout(layout = R.layout.activity_forget_pay_word)
public class ForgetPayWordActivity extends BaseActivity {
    /**
     * Serves both as the log tag and as the page name given to the analytics agent, so changing it
     * changes the tracked page name.
     */
    private static final String TAG = "ForgetPayWordActivity.class";
    @ViewInject(id = R.id.forget_code)
    private EditText forget_code;
    @ViewInject(id = R.id.forget_phone)
    private EditText forget_phone;

    /**
     * Each title view shows a question's text, and the matching answer field carries that
     * question's problem_id as its tag once initPayEncrypted has run.
     */
    @ViewInject(id = R.id.encrypted_title_one)
    private TextView encrypted_title_one;
    @ViewInject(id = R.id.encrypted_value_one)
    private EditText encrypted_value_one;
    @ViewInject(id = R.id.encrypted_title_two)
    private TextView encrypted_title_two;
    @ViewInject(id = R.id.encrypted_value_two)
    private EditText encrypted_value_two;

    @ViewInject(id = R.id.send_register_check_code, click = "onSendCode")
    private TextView sendCheckCode;
    @ViewInject(id = R.id.button_add_ship, click = "onEncrypted")
    private Button button_add_ship;

    @ViewInject(id = R.id.back_rela, click = "onBack")
    private RelativeLayout back;

    /**
     * Also called from onEncrypted with a null view when the phone field is empty, which is
     * harmless because the view is not read.
     */
    public void onBack(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }


    /**
     * Set in onCreate; supplies the logged-in user (id and token) and the HTTP client used by
     * every request here.
     */
    private App app;
    /**
     * Holds the countdown on the send-code button; a successful send replaces it, and onDestroy
     * cancels it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        // Runs at once, so the questions are filled in before the user can answer them.
        loadEncryQuest();
    }

    @Override
    protected void onResume() {
        // Page start and session resume are recorded here and paired with the matching end calls
        // in onPause.
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart(TAG);
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPageEnd(TAG);
        //统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Dismissing the dialog and clearing the field on stop keeps it from outliving the visible
        // window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same slide-out animation as the back button, then the
        // key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载密保问题
     */
    public void loadEncryQuest() {
        try {
            // Without a logged-in user no request is sent; checkLoginUser handles that case and
            // the method returns.
            if (app.getmLoginUser() == null) {
                this.checkLoginUser();
                return;
            } else {
                showProgress();

                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                // The verify value is computed from the entries already in the map (type, version,
                // id, token), so it must be added after them.
                params.put("verify", StringUtils.convertToVerify(params));
                String jsonParmas = StringUtils.convertToJsonParams(params);
                app.mOkHttpClientUtils.post(Settings.STORES_CHANGE_PAY_BY_PHONE_SHOW + "", jsonParmas, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "获取忘记密码密保:" + result);
                        // A null parse result skips every branch and only closes the progress
                        // indicator below.
                        ResponseBodyOB responseBodyOB = JsonUtils.getEncrytedProblem(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    List<PayEncryptedOB> obs = bodyOB.payEncryptedOBs;
                                    initPayEncrypted(obs);
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                Intent intent = new Intent(ForgetPayWordActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                ForgetPayWordActivity.this.finish();
                                Toast.makeText(ForgetPayWordActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                // Any other code shows the server's message and then asks the user
                                // to go back and reopen the screen.
                                ToastUtil.show("" + responseBodyOB.resultMessage);
                                ToastUtil.show("密保信息获取失败,请返回上一级重新进入");
                            }
                        }
                        // Reached on every success path, including a null response, so the
                        // progress indicator never stays up after a reply.
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.show("" + errorMsg);
                        }
                        closeProgress();
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are logged, and progress is
            // closed in case showProgress already ran.
            L.e(TAG, "loadEncryQuest Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Only the first two entries are used. With three questions the third is ignored, and with one
     * the second answer field keeps a null tag, so onEncrypted skips it.
     */
    private void initPayEncrypted(List<PayEncryptedOB> payEncryptedOBs) {
        if (payEncryptedOBs != null) {
            int freedLen = payEncryptedOBs.size();
            if (freedLen > 0) {
                PayEncryptedOB pay = payEncryptedOBs.get(0);
                encrypted_title_one.setText("" + pay.problem);
                encrypted_value_one.setTag("" + pay.problem_id);
            }
            if (freedLen > 1) {
                PayEncryptedOB pay = payEncryptedOBs.get(1);
                encrypted_title_two.setText("" + pay.problem);
                encrypted_value_two.setTag("" + pay.problem_id);
            }
        }
    }

    /**
     * Checks run in order: login, non-empty code, non-empty phone, 11-character phone, then the
     * answers. For example, a 10-digit phone stops at the length check with a toast, and nothing
     * is sent.
     */
    public void onEncrypted(View view) {
        try {
            if (app.getmLoginUser() == null) {
                this.checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            final String code = forget_code.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            final String mobile = forget_phone.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.show("手机号码异常");
                // An empty phone field closes the screen instead of only warning.
                onBack(null);
                return;
            }
            if (mobile.length() != 11) {
                ToastUtil.show("手机长度不是11位");
                return;
            }
            params.put("code", "" + code);
            params.put("mobile", "" + mobile);

            // The tag is the problem id set by initPayEncrypted. A question that was never loaded
            // has no tag, is skipped, and needs no answer; if neither loaded, an empty answer list
            // is still submitted.
            String encryptedOne = (String) encrypted_value_one.getTag();
            String answerOne = encrypted_value_one.getText().toString();
            List<PayEncryptedOB> payEncryptedOBs = new LinkedList<>();
            if (!TextUtils.isEmpty(encryptedOne)) {
                if (TextUtils.isEmpty(answerOne)) {
                    ToastUtil.show("" + encrypted_title_one.getText().toString() + "填写完整");
                    return;
                }
                payEncryptedOBs.add(new PayEncryptedOB(encryptedOne, answerOne));
            }
            String encryptedTwo = (String) encrypted_value_two.getTag();
            String answerTwo = encrypted_value_two.getText().toString();
            if (!TextUtils.isEmpty(encryptedTwo)) {
                if (TextUtils.isEmpty(answerTwo)) {
                    ToastUtil.show("" + encrypted_title_two.getText().toString() + "填写完整");
                    return;
                }
                payEncryptedOBs.add(new PayEncryptedOB(encryptedTwo, answerTwo));
            }
            // The verify value covers the entries present at this point; the answer entry is added
            // after it.
            params.put("verify", StringUtils.convertToVerify(params));
            // The same answer JSON is sent here and forwarded to ResetPayPasswordActivity, so both
            // requests carry identical answers.
            final String problemJson = StringUtils.convertToProblem(payEncryptedOBs);
            params.put("answer", problemJson);
            String jsonParmas = StringUtils.convertToJsonParams(params);
            // Progress is shown only after validation passes, so the early returns above never
            // leave a spinner running.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_CHECK_SECURITY_PROBLEM + "", jsonParmas, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB obs = JsonUtils.getSubmitEncrypted(result);
                    if (obs != null) {
                        // On success this screen is not finished, so it stays beneath the reset
                        // screen.
                        if (obs.resultCode == 1) {
                            ToastUtil.show("提交成功");
                            Intent intent = new Intent(ForgetPayWordActivity.this, ResetPayPasswordActivity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("problemJson", problemJson);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        } else if (obs.resultCode == 10) {
                            Intent intent = new Intent(ForgetPayWordActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            ForgetPayWordActivity.this.finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            Toast.makeText(ForgetPayWordActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();

                        } else {
                            ToastUtil.show("" + obs.resultMessage);
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show("" + errorMsg);
                    }
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Any exception is logged and the progress indicator is closed.
            L.e(TAG, "onEncrypted Error；" + e.getMessage());
            closeProgress();
        }
    }

    private AlertCustomerDialog dialog;

    /**
     * Sends an SMS code to the entered phone. An empty field gets a prompt, and a value whose
     * length is not 11 gets a format toast; in both cases no request is made.
     */
    public void onSendCode(View view) {
        try {
            String phone = forget_phone.getText().toString();
            if (!StringUtils.isEmty(phone)) {

                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(ForgetPayWordActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new ParamsMap();
                params.put("mobile", phone);
                // The type value is sent exactly as given, and the verify entry is computed after
                // it and the mobile entry.
                params.put("type", "5");

                params.put("verify", StringUtils.convertToVerify(params));
                String jsonParmas = StringUtils.convertToJsonParams(params);
                // The button is disabled before the request so repeated taps send only one
                // request. The failure callback, an empty or unparseable body and the non-1,
                // non-10 result codes turn it back on, and so does the end of the countdown.
                sendCheckCode.setText("正在发送...");
                sendCheckCode.setClickable(false);
                sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));

                app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE, jsonParmas, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!StringUtils.isEmty(result)) {
                            ResponseBodyOB responseBodyOB = JsonUtils.getResponseGetCodeBody(result);
                            if (responseBodyOB != null) {
                                if (responseBodyOB.resultCode == 1) {
                                    Toast.makeText(ForgetPayWordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                    // A countdown that is still running is cancelled, and its
                                    // onFinish restores the button before the new one takes over,
                                    // so only one timer drives the view.
                                    if (mCountDownTimerUtils != null) {
                                        mCountDownTimerUtils.cancel();
                                        mCountDownTimerUtils.onFinish();
                                        mCountDownTimerUtils = null;
                                    }
                                    // 60000 ms in total, ticking every 1000 ms. A tick at 59500 ms
                                    // remaining shows 59500 / 1000 = 59 seconds, since integer
                                    // division drops the fraction.
                                    mCountDownTimerUtils = new CountDownTimerUtils(sendCheckCode, 60000, 1000) {
                                        @Override
                                        public void onTickToView(long millisUntilFinished, long totalTime, View mView) {
                                            TextView sendCodeText = (TextView) mView;
                                            // Each tick resets the button to non-clickable and
                                            // gray, so nothing else can re-enable it
                                            // mid-countdown.
                                            sendCodeText.setClickable(false);
                                            long diffTime = millisUntilFinished / 1000;
                                            sendCodeText.setText(diffTime + "s后失效");
                                            L.e(TAG, diffTime + "s后失效");
                                            sendCodeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                                        }

                                        @Override
                                        public void onFinishToView(View mView) {
                                            L.e(TAG, "重新发送");
                                            TextView sendCodeText = (TextView) mView;
                                            // When the countdown ends the button becomes clickable
                                            // again, reading as a resend, with the normal
                                            // background.
                                            sendCodeText.setClickable(true);
                                            sendCodeText.setText("重新发送");
                                            sendCodeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                        }
                                    };
                                    mCountDownTimerUtils.start();
                                } else if (responseBodyOB.resultCode == 10) {
                                    Intent intent = new Intent(ForgetPayWordActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    startActivity(intent);
                                    Toast.makeText(ForgetPayWordActivity.this, responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();

                                } else {
                                    // Any other code re-enables the button at once and shows the
                                    // server's message.
                                    sendCheckCode.setText("重新发送");
                                    sendCheckCode.setClickable(true);
                                    sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));

                                    Toast.makeText(ForgetPayWordActivity.this, responseBodyOB.resultMessage + "", Toast.LENGTH_SHORT).show();
                                }
                                // Returning here skips the reset below, which runs only when the
                                // body is empty or cannot be parsed.
                                return;
                            }
                        }
                        sendCheckCode.setText("重新发送");
                        sendCheckCode.setClickable(true);
                        sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A network failure logs the error, tells the user, and re-enables the
                        // button so they can retry.
                        L.e(TAG, "onReqFailed :" + errorMsg);
                        Toast.makeText(ForgetPayWordActivity.this, "发送失败,请检查网络", Toast.LENGTH_SHORT).show();
                        sendCheckCode.setText("重新发送");
                        sendCheckCode.setClickable(true);
                        sendCheckCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));

                    }
                });
            } else {
                ToastUtil.show("请输入手机号码");
            }
        } catch (Exception e) {
            // Exceptions are only logged; no button state is restored here.
            L.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from reaching the button after the activity is gone,
        // and onFinish leaves it in its resend state.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
        // After the superclass teardown, this activity is also passed to ActivityStack's finish.
        ActivityStack.getInstance().finish(this);
    }

}
