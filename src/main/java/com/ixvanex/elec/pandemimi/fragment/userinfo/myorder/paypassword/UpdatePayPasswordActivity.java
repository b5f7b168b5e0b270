/*
 * Runs the screen for resetting a payment password with an SMS check code. The account field is
 * filled from the launching intent or the stored login info, and the submit button's enabled state
 * is updated each time the soft keyboard hides. sendCheckCode asks the server for a code and
 * starts a 60-second countdown on the send button. onEncrypted validates the four fields and posts
 * them with the logged-in user's id and token. Both requests share the progress HUD, and a result
 * code of 10 sends the user back to MainActivity with exit flags.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

@RootLayout(layout = R.layout.activity_update_pay_password)
public class UpdatePayPasswordActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Used as the page name for the analytics page start and end calls and as the log tag.
     */
    private static final String TAG = "UpdatePayPasswordActivity.class";
    @ViewInject(id = R.id.et_my_account_number)
    private EditText et_my_account_number;
    @ViewInject(id = R.id.et_check_code)
    private EditText et_check_code;
    @ViewInject(click = "sendCheckCode", id = R.id.btn_send_code)
    private Button btn_send_code;
    @ViewInject(id = R.id.et_new_password)
    private EditText et_new_password;
    @ViewInject(id = R.id.et_confirm_password)
    private EditText et_confirm_password;
    @ViewInject(click = "onEncrypted", id = R.id.button_add_ship)
    private Button button_add_ship;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;
    private AlertCustomerDialog dialog;
    /**
     * Holds at most one running countdown; sendCheckCode replaces it, and onDestroy cancels it and
     * clears the reference.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private KProgressHUD mKProgressHUD;
    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;
    @ViewInject(id = R.id.forget_password)
    private TextView forget_password;
    private App app;

    public void onBack(View v) {
        onBackAnima();
    }

    /**
     * Comes from the "accountNumber" extra, or from the stored login info's "phone" entry when
     * that extra is empty.
     */
    private String accountNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();

        if (getIntent() != null) {

            // Both extras may be absent, in which case the account field and title are set to null
            // text.
            accountNumber = getIntent().getStringExtra("accountNumber");
            String titleText = getIntent().getStringExtra("titleText");
            // Read from Hawk storage under "UserLoginInfo"; if it is null, the get below throws
            // and the catch only logs, leaving accountNumber empty.
            Map loginInfo = (Map) Hawk.get("UserLoginInfo");

            if (TextUtils.isEmpty(accountNumber)) {
                try {
                    accountNumber = (String) loginInfo.get("phone");
                } catch (Exception e) {
                    Log.e("UpdatePayPassword", e.getMessage());
                }
            }
            et_my_account_number.setText(accountNumber);
            cate_title.setText(titleText);
        }

        // The forget-password text uses a touch listener rather than a click handler so it can
        // change color while pressed; see onTouch.
        forget_password.setOnTouchListener(this);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // The nested ternaries are true only when all four fields are non-empty, e.g. a
                // blank check code disables the button. This check runs only when the keyboard
                // hides, so typing alone does not change the button.
                boolean buttonEnable =
                        !TextUtils.isEmpty(et_my_account_number.getText().toString()) ?
                                !TextUtils.isEmpty(et_new_password.getText().toString()) ?
                                        !TextUtils.isEmpty(et_confirm_password.getText().toString()) ?
                                                !TextUtils.isEmpty(et_check_code.getText().toString()) : false : false : false;
                button_add_ship.setEnabled(buttonEnable);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackAnima runs first, then the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so the countdown no longer updates the send button once
        // the activity is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Only dismisses a dialog if one was assigned; the reference is cleared so a later stop
        // does not dismiss it again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    /**
     * Click handler for the send-code button, bound by name through the ViewInject annotation.
     */
    public void sendCheckCode(View view) {
        String mobile = et_my_account_number.getText().toString();
        // The number must be exactly 11 characters; no digit check is made, so any 11-character
        // text is sent.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            Map<String, String> params = new ParamsMap();
            params.put("mobile", mobile);
            // The verify value is computed from the map before it is added, so it covers only
            // mobile and type.
            params.put("type", "2");
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            // The empty-string concatenation turns the URL setting into a String.
            app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE + "", jsonParams
                    , new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            closeProgress();
                            ResponseBodyOB body = JsonUtils.getResponseGetCodeBody(result);
                            if (body != null) {
                                if (body.resultCode == 1) {
                                    Toast.makeText(UpdatePayPasswordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                    // An earlier timer is cancelled and its onFinish called so the
                                    // button is reset before the new countdown takes over.
                                    if (mCountDownTimerUtils != null) {
                                        mCountDownTimerUtils.cancel();
                                        mCountDownTimerUtils.onFinish();
                                        mCountDownTimerUtils = null;
                                    }

                                    // Counts down 60000 ms in 1000 ms steps; a tick at 59000 ms
                                    // left shows "59s" followed by the suffix text.
                                    mCountDownTimerUtils = new CountDownTimerUtils(btn_send_code, 60000, 1000) {
                                        @Override
                                        public void onTickToView(long millisUntilFinished, long totalLength, View view) {
                                            //防止计时过程中重复点击
                                            final Button btn = (Button) view;
                                            // Making the button unclickable during the countdown
                                            // stops repeated code requests; onFinishToView makes
                                            // it clickable again.
                                            btn.setClickable(false);
                                            btn.setText(millisUntilFinished / 1000 + "s" + "后失效");
                                            btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_code_gray_9));
                                        }

                                        @Override
                                        public void onFinishToView(View view) {
                                            final Button btn = (Button) view;
                                            btn.setClickable(true);
                                            btn.setText("重新发送");
                                            btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                        }
                                    };
                                    mCountDownTimerUtils.start();
                                } else if (body.resultCode == 10) {
                                    Intent intent1 = new Intent(UpdatePayPasswordActivity.this, MainActivity.class);
                                    intent1.putExtra("App_Exit", true);
                                    startActivity(intent1);

                                    Toast.makeText(UpdatePayPasswordActivity.this, body.resultMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UpdatePayPasswordActivity.this, body.resultMessage + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A null body means the result could not be parsed.
                                Toast.makeText(UpdatePayPasswordActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            Toast.makeText(UpdatePayPasswordActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                            closeProgress();
                        }
                    });
        } else {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any view id other than forget_password falls through and still returns true, consuming
        // the event.
        switch (view.getId()) {
            case R.id.forget_password:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The text takes the pressed color on touch down and is set back on up or
                        // cancel.
                        forget_password.setTextColor(Color.parseColor("#D5D5D5"));
                        break;
                    case MotionEvent.ACTION_UP:
                        forget_password.setTextColor(Color.parseColor("#E93421"));
                        // The forget-password screen opens on ACTION_UP, i.e. when the finger
                        // lifts.
                        startActivity(new Intent(this, ForgetPayWordActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        forget_password.setTextColor(Color.parseColor("#E93421"));
                        // Returning false on cancel lets the event go unconsumed; every other
                        // action returns true below.
                        return false;
                }
                break;
        }
        return true;
    }


    /**
     * Click handler for the submit button. Checks run in order and stop at the first failure:
     * logged-in user, account, both password fields, matching passwords, then check code.
     */
    public void onEncrypted(View view) {
        try {
            // Without a logged-in user there is no id or token to send, so checkLoginUser is
            // called and the submit stops.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }


            String accountName = et_my_account_number.getText().toString();

            // oldPWord holds the new-password field and newPWord the confirm field; the equals
            // check below only passes when both are identical.
            String oldPWord = et_new_password.getText().toString();
            String newPWord = et_confirm_password.getText().toString();
            String checkCode = et_check_code.getText().toString();
            if (TextUtil.isEmpty(accountName)) {
                ToastUtil.show("请输入账号名称");
                return;
            }
            if (TextUtils.isEmpty(oldPWord) || TextUtils.isEmpty(newPWord)) {
                ToastUtil.show("请输入新的支付密码");
                return;
            }
            if (!oldPWord.equals(newPWord)) {
                ToastUtil.show("两次新支付密码输入不一致");
                return;
            }
            if (TextUtils.isEmpty(checkCode)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            Map<String, String> param = new ParamsMap();
            param.put("app_type", Settings.APP_TYPE);
            param.put("app_version", Settings.APP_VERSION);
            param.put("id", app.getmLoginUser().id + "");
            param.put("token", app.getmLoginUser().token + "");
            param.put("code", checkCode);
            param.put("mobile", accountName);
            // password carries the confirm field and password2 the new-password field; after the
            // equality check they hold the same text.
            param.put("password", newPWord + "");
            param.put("password2", oldPWord + "");
            // As in sendCheckCode, verify is derived from all parameters put so far, so it must be
            // added last.
            param.put("verify", StringUtils.convertToVerify(param));
            String jsonParams = StringUtils.convertToJsonParams(param);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_CHANGE_PAY_PASSWORD_SUBMIT + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "重置密码：" + result);
                    // The response is parsed with getSubmitEncrypted, not the parser used for the
                    // code request.
                    ResponseBodyOB responseBody = JsonUtils.getSubmitEncrypted(result);
                    // A null parse result shows no message; only the progress HUD is closed.
                    if (responseBody != null) {
                        if (responseBody.resultCode == 1) {
                            ToastUtil.show("修改成功");
                            // On success the success screen opens with a "typeName" extra and this
                            // activity finishes.
                            Intent intent = new Intent(UpdatePayPasswordActivity.this, SetPayWordSuccessActivity.class);
                            intent.putExtra("typeName", "重置成功");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                            finish();
                        } else if (responseBody.resultCode == 10) {
                            // Unlike the code request, code 10 here also sets App_Login and
                            // finishes this activity before showing the expired-login toast.
                            Intent intent1 = new Intent(UpdatePayPasswordActivity.this, MainActivity.class);
                            intent1.putExtra("App_Exit", true);
                            intent1.putExtra("App_Login", true);
                            startActivity(intent1);
                            finish();
                            //左右push动画
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                            Toast.makeText(UpdatePayPasswordActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + responseBody.resultMessage);
                        }
                    }
                    // Runs for every parsed or unparsed result, including after finish has been
                    // called.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Toast.makeText(UpdatePayPasswordActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is logged, and the
            // progress HUD is closed in case it was already shown.
            L.e(TAG, "onEncrypted Error:" + e.getMessage());
            closeProgress();
        }
    }


}
