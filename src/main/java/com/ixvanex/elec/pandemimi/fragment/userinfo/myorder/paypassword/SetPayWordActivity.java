/*
 * Sets a payment password for the first time through the same login-check, double-entry and
 * signed-post flow as ResetPayPasswordActivity, but without any Intent extras. onEncrypted
 * validates the two fields and sends them as pay_password and pay_password2 to the submit
 * endpoint. The progress HUD opened before the post is closed by each callback or by the catch
 * block. A resultCode of 1 opens SetPayWordSuccessActivity with "设置成功", 10 sends the user back to
 * MainActivity to log in again, and anything else shows the server's message.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

@RootLayout(layout = R.layout.activity_set_pay_word)
public class SetPayWordActivity extends BaseActivity {
    /**
     * First password entry, sent as "pay_password".
     */
    @ViewInject(id = R.id.input_again_word)
    private EditText input_again_word;
    /**
     * Confirmation entry, sent as "pay_password2".
     */
    @ViewInject(id = R.id.please_input_again_word)
    private EditText please_input_again_word;

    /**
     * The handler is referenced by its name in the click attribute, so the string must follow any
     * rename of onEncrypted.
     */
    @ViewInject(click = "onEncrypted", id = R.id.button_add_ship)
    private Button button_add_ship;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;


    private App app;
    /**
     * Built on demand by showProgress and cleared by closeProgress, so the HUD never outlives one
     * request.
     */
    private KProgressHUD mKProgressHUD;
    private static final String TAG = "SetPayWordActivity.class";

    /**
     * Not cancellable: it stays up until a callback or the catch block in onEncrypted calls
     * closeProgress. If one already exists, it is shown again instead of being rebuilt.
     */
    @Override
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

    @Override
    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            // Setting the field to null makes extra closeProgress calls harmless and forces a new
            // HUD next time.
            mKProgressHUD = null;
        }
    }

    public void onBack(View v) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the application object is needed; unlike the reset screen, this one takes no data
        // from the Intent.
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();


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
     * Finishes with the reverse slide on the back key and still passes the event on to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    private AlertCustomerDialog dialog;

    /**
     * Replaces any dialog already shown, then offers login (LoginActivity with START_TAG 1) or
     * joining (JoinOurActivity). This screen stays open underneath, and errors while building the
     * dialog are only logged.
     */
    public void login() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(this);
            dialog.builder().
                    setCancelable(true).
                    setLogoImage(R.drawable.dialog_image).
                    setMsg("你还没有加入我们哦").
                    setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            android.content.Intent intent = new android.content.Intent(SetPayWordActivity.this, LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }).setPoBtn("立刻加入", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.content.Intent intent = new android.content.Intent(SetPayWordActivity.this, JoinOurActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        } catch (Exception e) {
            L.e(TAG, "login Error:" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        // Dismissed on stop so the dialog is not left attached to a screen that is no longer
        // visible.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    /**
     * Submission is refused unless a user is logged in and both entries are non-empty and
     * identical. Only then is the signed request built and sent.
     */
    public void onEncrypted(View v) {
        try {
            if (app.getmLoginUser() == null) {
                login();
                return;
            }

            String againSet = please_input_again_word.getText().toString();
            String set = input_again_word.getText().toString();
            // The empty check comes first, so one blank field shows "请输入支付密码" even if the other
            // field differs.
            if (TextUtils.isEmpty(set) || TextUtils.isEmpty(againSet)) {
                ToastUtil.show("请输入支付密码");
                return;
            } else if (!set.equals(againSet)) {
                ToastUtil.show("两次密码输入不一致");
                return;
            }
            // Values are stored as strings; `"" +` yields "null" for a missing id or token rather
            // than throwing.
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("pay_password", "" + set);
            params.put("pay_password2", "" + againSet);
            // The signature is derived from the fields already in the map, so it must be added
            // after all of them and before JSON conversion.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            // From here on, every path (success, failure, exception) closes the HUD.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_SUBMIT_PAY_PASSWORD + "",
                    jsonParams, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // A null parse result shows no message; the HUD is still closed below.
                            ResponseBodyOB order = JsonUtils.getSubmitEncrypted(result);
                            if (order != null) {
                                if (order.resultCode == 1) {
                                    ToastUtil.show("设置成功");
                                    Intent intent = new Intent(SetPayWordActivity.this, SetPayWordSuccessActivity.class);
                                    intent.putExtra("typeName", "设置成功");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    // This screen closes after the success screen starts, so back
                                    // navigation from there skips the form.
                                    finish();
                                } else if (order.resultCode == 10) {
                                    // Code 10 means the login expired. MainActivity is opened with
                                    // the App_Exit and App_Login flags, this screen is finished,
                                    // and a long toast explains why.
                                    Intent intent = new Intent(SetPayWordActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    Toast.makeText(SetPayWordActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    ToastUtil.show(order.resultMessage + "");
                                }
                            }
                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            ToastUtil.show(errorMsg + "");
                            closeProgress();
                        }
                    });

        } catch (Exception e) {
            L.e(TAG, "onEncrypted Error:" + e.getMessage());
            // Covers exceptions thrown after showProgress so the spinner does not stay on screen.
            closeProgress();
        }
    }

}
