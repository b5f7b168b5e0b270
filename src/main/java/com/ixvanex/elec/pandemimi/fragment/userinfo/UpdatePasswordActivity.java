/*
 * Lets a signed-in user change their password. onCreate reads the saved phone number, adds input
 * filters to the three password fields, and re-checks the submit button each time the soft
 * keyboard hides. Tapping the code button posts the phone number; on success a 60-second countdown
 * disables that button. Submitting checks the fields locally, builds a parameter map, signs it
 * with a verify entry and posts it. The reply then either clears the login and opens MainActivity,
 * or shows the server message. The shared progress HUD and the countdown timer are torn down in
 * onDestroy.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.ForgetPasswordActivity;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码
 */

@RootLayout(layout = R.layout.activity_update_password)
public class UpdatePasswordActivity extends BaseActivity {


    /**
     * Log tag, and the same text is used as the analytics page name in onResume and onPause.
     */
    private static final String TAG = "UpdatePasswordActivity.class";
    @ViewInject(id = R.id.current_pass)
    private EditText currentEditor;

    @ViewInject(click = "onForget", id = R.id.forget_password)
    private TextView forget_password;

    @ViewInject(id = R.id.new_pass)
    private EditText newEditor;

    @ViewInject(id = R.id.new_again_pass)
    private EditText newAgainEditor;

    @ViewInject(id = R.id.edit_input_refix_code)
    private EditText edit_input_refix_code;

    @ViewInject(click = "sendCheckCode", id = R.id.tv_check_code)
    private TextView tv_check_code;

    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;

    @ViewInject(click = "sureUpdate", id = R.id.exit_account)
    private TextView exit_account;

    /**
     * Application object, holding the logged-in user and the HTTP client used by both requests.
     */
    private App app;

    /**
     * Filled once in onCreate from stored login data; getCheckCode sends it as the mobile number.
     */
    private String phone;              //手机号码

    /**
     * Only one countdown is kept; a new successful code request cancels and finishes the old one
     * before replacing it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public void onForget(View v) {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
        onEnterAnima();
    }

    public void onBack(View v) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置顶部状态栏的颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white);

        // The cast assumes the manifest's application class is App.
        app = (App) getApplicationContext();
        //先从SharePre中获取登录成功的信息
        Map<String, ?> map = SharePreUtils.getAll(getApplicationContext(), "UserLoginInfo");
        if (map != null) {
            for (Map.Entry<String, ?> entey : map.entrySet()) {
                if (entey.getKey().equals("phone")) {
                    // A null stored value becomes the text "null" through the + "" concatenation.
                    // It is 4 characters, so getCheckCode rejects it as not 11 digits.
                    phone = (String) entey.getValue() + "";
                }
            }
        }
        // The submit button state is only refreshed when the keyboard closes, not on every
        // keystroke.
        SoftKeyBoardListener.setListener(UpdatePasswordActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                judgeContentIsEmpty();
            }
        });


        // Order matters: setEditTextInhibitInputSpace replaces the whole filter array, while the
        // special-character call that follows appends to it. Reversing these calls would drop the
        // special-character filter.
        setEditTextInhibitInputSpace(currentEditor);
        setEditTextInhibitInputSpace(newEditor);
        setEditTextInhibitInputSpace(newAgainEditor);

        setEditTextInhibitInputSpeChat(currentEditor);
        setEditTextInhibitInputSpeChat(newEditor);
        setEditTextInhibitInputSpeChat(newAgainEditor);


        newAgainEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null) {
                    String moblie = s.toString();
                }
            }
        });

    }

    //键盘收起时，判断输入框内容是否为空，以此设置提交按钮的状态
    private void judgeContentIsEmpty() {

        String auth_code = edit_input_refix_code.getText().toString();
        String confir_pwr = newAgainEditor.getText().toString();
        String login_pwd = newEditor.getText().toString();
        // Each field is read as trimmed of nothing, so a field holding only characters that passed
        // the filters counts as non-empty.
        boolean canLogin1 = !TextUtils.isEmpty(currentEditor.getText()
                .toString());
        // Non-short-circuit & evaluates all four checks, but the result is the same as with &&.
        // For example, an empty code field alone makes canLogin false and greys the button.
        boolean canLogin = !TextUtils.isEmpty(auth_code) & canLogin1 & !TextUtils.isEmpty(confir_pwr)& !TextUtils.isEmpty(login_pwd);
        if (canLogin) {
            exit_account.setEnabled(true);
            exit_account.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            exit_account.setTextColor(Color.parseColor("#999999"));
            exit_account.setEnabled(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdatePasswordActivity.class"); //统计页面，"UpdatePasswordActivity.class"为页面名称，可自定义
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePasswordActivity.class");
        MobclickAgent.onPause(this);
    }

    /**
     * 提交请求
     */
    public void sureUpdate(View v) {
        // Without a logged-in user there is no id or token to send, so the join/login dialog is
        // shown instead.
        if (app.getmLoginUser() == null) {
            login();
            return;
        }
        String oldP = currentEditor.getText().toString();
        String newP = newEditor.getText().toString();
        String newTwoP = newAgainEditor.getText().toString();

        if (TextUtils.isEmpty(oldP)) {
            ToastUtil.show("旧密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newP)) {
            ToastUtil.show("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newTwoP)) {
            ToastUtil.show("确认密码不能为空");
            return;
        }
        // This is checked before length, so "abc" and "abcd" report a mismatch rather than a
        // length error.
        if (!newP.equals(newTwoP)) {
            ToastUtil.show("两次密码输入不一致");
            return;
        }
        // Accepted lengths are 6 to 16 inclusive. A 5-character password stops here, and a
        // 17-character one stops at the next check.
        if (newP.length() < 6 || newTwoP.length() < 6) {
            ToastUtil.show("长度不能小于6位数");
            return;
        }
        if (newP.length() > 16 || newTwoP.length() > 16) {
            ToastUtil.show("长度不能大于16位数");
            return;
        }
        KeyBoardUtils.closeKeybord(this);
        // showProgress is started before the code check below, which is why that branch must call
        // closeProgress before returning.
        showProgress();
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        // The id and token come from the in-memory login user checked non-null at the start of
        // this method.
        map.put("id", app.getmLoginUser().id + "");
        map.put("token", app.getmLoginUser().token + "");
        map.put("old_password", oldP + "");
        map.put("new_password", newP + "");
        map.put("new_password2", newTwoP + "");

        String auth_code = edit_input_refix_code.getText().toString();
        //验证码为空时，提示用户输入验证码
        if (!TextUtils.isEmpty(auth_code)) {
            map.put("code", auth_code);
        } else {
            ToastUtil.show("请输入验证码");
            closeProgress();
            return;
        }


        // The signature is computed from the map before "verify" is added, so it covers every
        // other entry including "code". Any parameter put after this line would not be signed.
        String verify = StringUtils.convertToVerify(map);
        map.put("verify", verify);

        String jsonParams = StringUtils.convertToJsonParams(map);
        showLoading();
        // The callback runs after the user may have left this screen; every branch ends by
        // dismissing the loading HUD.
        app.mOkHttpClientUtils.post(Settings.UPDATE_PASSWORD, jsonParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {

                    ResponseBodyOB body = JsonUtils.getUpdatePassWord(result);
                    if (body != null) {
                        // resultCode 1 means success. The in-memory user and both Hawk entries are
                        // cleared, so the user must log in again with the new password.
                        if (body.resultCode == 1) {
                            // 修改密码成功，清除用户信息，跳转到主页
                            app.setClearmLoginUser();
                            Hawk.delete("userInfo");
                            Hawk.delete("UserLoginInfo");
                            Intent intent = new Intent(UpdatePasswordActivity.this, MainActivity.class);
                            // Both flags are false here, unlike the expired-login branch below,
                            // which sets both to true.
                            intent.putExtra("App_Exit", false);
                            intent.putExtra("App_Login", false);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            ToastUtil.show("修改成功");
                        } else if (body.resultCode == 2) {
                            ToastUtil.show("" + body.resultMessage);
                        } else if (body.resultCode == 10) {
                            //账号登录过期，退出登录并跳转到主页
                            Intent intent = new Intent(UpdatePasswordActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            Toast.makeText(UpdatePasswordActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();

                        }else{
                            //其他返回数值
                            ToastUtil.show("" + body.resultMessage);
                        }

                    }
                }
                // This is reached for every successful transport reply, including an empty body or
                // an unparseable one, which show no message.
                L.e(TAG, "修改密码:" + result);
                closeProgress();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // An empty error message shows no toast, but the HUD and progress are still
                // closed.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show("" + errorMsg);
                }
                dismissLoading();
                closeProgress();
            }
        });
    }


    public void sendCheckCode(View view) {
        getCheckCode();
    }


    /**
     * Any earlier dialog is dismissed and a fresh one built each time, so repeated taps do not
     * stack dialogs. Failures while building it are only logged.
     */
    public void login() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AlertCustomerDialog(this);
                dialog.builder()
                        .setCancelable(true)
                        .setLogoImage(R.drawable.dialog_image)
                        .setMsg("你还没有加入我们哦")
                        .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                                // START_TAG 1 is passed to LoginActivity; its meaning is decided
                                // there.
                                intent.putExtra("START_TAG", 1);
                                startActivity(intent);
                            }
                        }).setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveTo(JoinOurActivity.class, false);
                    }
                })
                        .setPoBtnTextColor(Color.parseColor("#FF972A"))
                        .setNeBtnTextColor(Color.parseColor("#E93421"))
                        .show();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }

    }


    /**
     * Holds the current join/login dialog so login() can dismiss it before showing a new one.
     */
    private AlertCustomerDialog dialog;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a slide-out animation, and the event is still passed to the
        // superclass afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 改变按钮的状态
     */
    private void changeBtnStatus() {
        String newPassword = newEditor.getText().toString();
        String againPassword = newAgainEditor.getText().toString();

        // Requires 6–16 ASCII letters or digits that are neither all digits nor all letters. For
        // example, "123456" and "abcdef" fail, while "abc123" passes and turns the button red.
        Pattern PASSWORD_PATTERN = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher newMatcher = PASSWORD_PATTERN.matcher(newPassword);
        Matcher againMatcher = PASSWORD_PATTERN.matcher(againPassword);

        if (newMatcher.find() && againMatcher.find()) {
            exit_account.setTextColor(Color.parseColor("#FFFFFF"));
            exit_account.setBackgroundResource(R.color.bar_red);
        } else {
            exit_account.setTextColor(Color.parseColor("#999999"));
            exit_account.setBackgroundResource(R.drawable.drawable_user_info_func_select);
        }
    }

    //密码不能输入空格
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only a source that is exactly one space is blocked. Multi-character input such
                // as a paste of "a b" is not equal to " " and is kept.
                if (source.equals(" ")) return "";
                return null;
            }
        };
        // setFilters replaces every filter already on the field, including any declared in the
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * 设置editText不能输入的特殊字符，保留已有的过滤器
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {

        // The character class covers ASCII and full-width Chinese punctuation; letters, digits and
        // spaces are not in it.
        String regexStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regexStr);
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted source is tested. If it contains any listed character
                // anywhere, returning "" drops the entire insertion; a paste of "ab!" inserts
                // nothing.
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.find()) {
                    // 未检测到输入非法字符
                    return null;
                } else {
                    return "";
                }
            }
        };
        InputFilter[] oldFilters = editText.getFilters();
        // The existing filters are copied with one extra slot at the end for the new one, so
        // earlier filters still run first.
        InputFilter[] filters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        filters[oldFilters.length] = inputFilter;
        editText.setFilters(filters);
    }

    /**
     * 获取验证码方法
     */
    private void getCheckCode() {


        // The request is only sent for an 11-character phone number; anything else, including
        // null, shows the wrong-number toast.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {

            Map<String, String> params = new ParamsMap();

            params.put("mobile", phone);
            params.put("type", "7");


            // As in sureUpdate, the signature is computed before "verify" itself is put into the
            // map.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);

            showLoading();
            app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB body = JsonUtils.getResponseGetCodeBody(result);
                    if (body != null) {
                        if (body.resultCode == 1) {
                            Toast.makeText(UpdatePasswordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            // cancel stops pending ticks, and onFinish restores the button's text
                            // and clickability before the new timer takes over.
                            if (mCountDownTimerUtils != null) {
                                mCountDownTimerUtils.cancel();
                                mCountDownTimerUtils.onFinish();
                                mCountDownTimerUtils = null;
                            }

                            // Runs for 60000 ms total with a tick every 1000 ms. The label shows
                            // millisUntilFinished/1000 by integer division; 59500 shows "59s后失效".
                            mCountDownTimerUtils = new CountDownTimerUtils(tv_check_code, 60000, 1000) {

                                @Override
                                public void onTickToView(long millisUntilFinished, long totalCountDownTime, View view) {
                                    TextView v = (TextView) view;
                                    // The button stays unclickable while ticking, so it cannot
                                    // request another code until onFinishToView runs.
                                    v.setClickable(false);
                                    v.setText(millisUntilFinished / 1000 + "s后失效");
                                }

                                @Override
                                public void onFinishToView(View view) {
                                    TextView v = (TextView) view;
                                    v.setClickable(true);
                                    v.setText("重新发送");
                                    // After the first countdown, the button keeps this background
                                    // and white text for later sends.
                                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                    v.setTextColor(getResources().getColor(R.color.white));
                                }
                            };

                            mCountDownTimerUtils.start();
                        } else if (body.resultCode == 10) {
                            // Unlike the submit path, this sets only App_Exit and leaves this
                            // activity running.
                            Intent intent = new Intent(UpdatePasswordActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            startActivity(intent);
                            Toast.makeText(UpdatePasswordActivity.this, body.resultMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UpdatePasswordActivity.this, "" + body.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null parsed body, meaning an unreadable reply, is reported as a failed
                        // send.
                        Toast.makeText(UpdatePasswordActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Toast.makeText(UpdatePasswordActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            });

        } else {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shared by both requests; it is null whenever no HUD is showing.
     */
    private KProgressHUD mKProgressHUD;

    public void showLoading() {
        // The first call builds a non-cancellable spinner; later calls reuse the same instance
        // until dismissLoading clears it.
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

    public void dismissLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            // Nulling the field makes the next showLoading build a fresh HUD rather than reshowing
            // a dismissed one.
            mKProgressHUD = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The HUD and the timer are released here so neither keeps drawing on views of a destroyed
        // activity.
        dismissLoading();

        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }
    }
}
