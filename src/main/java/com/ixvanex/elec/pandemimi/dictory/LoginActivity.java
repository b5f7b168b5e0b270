/*
 * Runs the login screen. It refills the phone and password fields from the saved "UserLoginInfo"
 * preferences, checks the input and builds a signed parameter map. It posts that map to the login
 * endpoint and branches on the returned result code. On success it saves the user and credentials,
 * fires the four broadcast helpers, then syncs the server cart, and that sync's callback decides
 * whether to finish, open MainActivity or ask for a password change. Code 40001 hands off to a
 * check-code screen, and the flow comes back through onMessage, which sets a one-shot check code
 * and calls login() again. Code 40002 shows a store-rework dialog.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.PayPasswordReceiver;
import com.ixvanex.elec.pandemimi.broadcast.PushTagReceiver;
import com.ixvanex.elec.pandemimi.broadcast.RedPacketReceiver;
import com.ixvanex.elec.pandemimi.broadcast.UmengRegisterReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.userinfo.UpdatePasswordActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.AlertRefuseRigsterShopDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalvovan.util.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Computed at runtime from the concrete class, so every log line in this screen is tagged with
     * the simple class name.
     */
    private String TAG = getClass().getSimpleName();

    private ImageView phoneDel, passWordDel,backIcon;
    private EditText phoneText, passWordText;
    private Button loginBtn;
    private KProgressHUD mKProgressHUD;  //显示菊花加载显示类
    private TextView registerStoreText, forgetPasswordText;
    /**
     * phone and passWord hold the cleaned values from the last login() call, and the success
     * callback later saves exactly these. checkCode is filled only by onMessage, then sent once as
     * "code" and cleared.
     */
    private String phone, passWord, checkCode;
    private App app;
    /**
     * Read from the "START_TAG" intent extra and defaults to 0. A value of 1 makes a finished
     * login post an event and just close this screen. Any other value opens MainActivity,
     * including -1, which is set when reading the extras throws.
     */
    public int START_TAG = 0;

    private RedPacketReceiver redPacketReceiver;              //消息广播
    private UmengRegisterReceiver umengRegisterReceiver;      //消息通道广播
    private PayPasswordReceiver payPasswordReceiver;          //支付密码广播
    private PushTagReceiver pushTagReceiver;                  //推送标签广播
    public String clazz = "";

    private boolean isDestroy;

    private AlertIOSDialog alertIOSDialog;                            //门店认证失败跳转
    private String password;
    /**
     * Dialog built by resetScrect for the initial-password prompt; onDestroy dismisses it if it
     * exists.
     */
    private AlertIOSDialog iosDialog;
    private AlertRefuseRigsterShopDialog alertRefuseRigsterShopDialog;

    /**
     * The same request code is used to launch both CheckCodeActivity and UpdatePasswordActivity.
     */
    private int REQUESTCODE = 1010;

    /**
     * 加载框
     */
    public void showLoading() {

        // The spinner is created lazily and cannot be cancelled by the user. dismissLoading nulls
        // the field, so the next call builds a fresh one instead of reusing a dismissed HUD.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    /**
     * 消除加载框
     */
    public void dismissLoading() {
        // Extra calls do nothing because of the null check. This matters because several callbacks
        // below each call dismissLoading on their own path.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, otherwise Android
        // throws, so this call has to stay above the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PushAgent.getInstance(this).onAppStart();
        // Pushed here and removed in onDestroy via ActivityStack.finish(this); the two calls must
        // stay paired.
        ActivityStack.getInstance().push(LoginActivity.this);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_login);
        // Registration lets onMessage receive posted LoginUser objects; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The receivers are created before any login can start, because the login success branch
        // calls sendMessage on all four of them.
        registerReceiver();
        // Any exception while reading the extras leaves START_TAG at -1, which routes a later
        // successful login down the branch that opens MainActivity.
        try {
            if (null != getIntent()) {
                START_TAG = getIntent().getIntExtra("START_TAG", 0);
                isDestroy = getIntent().getBooleanExtra("isDestroy", false);
                clazz = getIntent().getStringExtra("Clazz");
            }
        } catch (Exception ex) {
            START_TAG = -1;
            L.d(TAG, ex.getMessage());
        }
        // The application object must be an App; it supplies the HTTP client and holds the
        // in-memory LoginUser that asyncCartBuyData reads its id and token from.
        app = (App) getApplicationContext();
        phoneText = (EditText) findViewById(R.id.panda_login_top_phone_text);
        passWordText = (EditText) findViewById(R.id.panda_login_top_password_text);
        loginBtn = (Button) findViewById(R.id.login_btn);
        phoneDel = (ImageView) findViewById(R.id.login_phone_del);
        passWordDel = (ImageView) findViewById(R.id.login_password_del);
        registerStoreText = (TextView) findViewById(R.id.register_store);
        forgetPasswordText = (TextView) findViewById(R.id.forget_password);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        // Of the two input fields, only the phone field registers the focus listener.
        phoneText.setOnFocusChangeListener(this);
        loginBtn.setOnClickListener(this);
        phoneDel.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        passWordDel.setOnClickListener(this);
        registerStoreText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        // Fills the fields from saved credentials; onResume calls this again, so values saved by a
        // successful login show up when the screen returns.
        checkUserInfo();
    }

    //注册广播
    private void registerReceiver() {
        redPacketReceiver = new RedPacketReceiver(this);
        redPacketReceiver.registerAction();

        umengRegisterReceiver = new UmengRegisterReceiver(this);
        umengRegisterReceiver.registerAction();

        payPasswordReceiver = new PayPasswordReceiver(this);
        payPasswordReceiver.registerAction();

        pushTagReceiver = new PushTagReceiver(this);
        pushTagReceiver.registerAction();
    }

    /**
     * 验证用户登录的信息
     */
    public void checkUserInfo() {
        // Reads every entry of the "UserLoginInfo" preferences and keeps only the "phone" and
        // "passWord" keys. The "" + value concatenation turns any stored type into a String.
        Map<String, Object> userInfo = SharePreUtils.getAll(getApplicationContext(), "UserLoginInfo");
        if (null != userInfo) {
            String phone = "";
            String passWord = "";
            Set<Map.Entry<String, Object>> entrySet = userInfo.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                if (entry.getKey().equals("phone")) {
                    phone = "" + entry.getValue();
                } else if (entry.getKey().equals("passWord")) {
                    passWord = "" + entry.getValue();
                }
            }
            // Both fields are filled only when a phone was saved. setSelection puts the cursor
            // after the last character; for an 11-character phone the selection index is 11.
            if (!TextUtils.isEmpty(phone)) {
                phoneText.setText(phone);
                phoneText.setSelection(phone.length());
                passWordText.setText(passWord);
                passWordText.setSelection(passWord.length());
            }
        }
        L.e(TAG, "用户名:" + userInfo.get("phone"));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each listener set in onCreate routes here.
        switch (v.getId()) {
            case R.id.login_phone_del:
                /**
                 * 删除手机号码
                 */
                phoneText.setText("");
                break;
            case R.id.login_password_del:
                /**
                 * 删除密码
                 */
                passWordText.setText("");
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.register_store:
                // Forward navigation slides the new screen in from the right; this screen stays on
                // the back stack.
                Intent intent = new Intent(this, JoinOurActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.forget_password:
                Intent intent2 = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.back_icon:
                // The back icon opens MainActivity explicitly and closes this screen with the
                // reverse slide, the same animation pair used by the hardware back key.
                Intent intent1=new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * 用户登录
     */
    private void login() {
        // Any exception while preparing or sending the request, including from the cart wipe,
        // lands in the catch, which hides the spinner and clears the password field. The wiped
        // cart is refilled only if asyncCartBuyData later gets a non-empty list back.
        try {
            //登录之前清除缓存在本地的数据
            CartBuyUpdateUtils.getInstance(LoginActivity.this).deleteCartByTable(CartBuyOB.class);

            Map<String, String> loginParam = new ParamsMap();

            // Stored in fields rather than locals so the asynchronous success callback can save
            // and forward the same values.
            phone = phoneText.getText().toString();
            passWord = passWordText.getText().toString();
            //手机号
            if (TextUtils.isEmpty(phone)) {
                L.e(TAG, "phone:" + phone);
                Toast.makeText(LoginActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The cleaned phone is what gets sent and later saved, not the raw text of the
                // field.
                phone = StringUtils.replaceSpecialStr(phone);
                loginParam.put("mobile", phone);
            }
            //密码
            if (TextUtils.isEmpty(passWord)) {
                L.e(TAG, "phone:" + phone);
                Toast.makeText(LoginActivity.this, "请填写密码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                passWord = StringUtils.replaceSpecialStr(passWord);
                // The length is checked after cleaning and the allowed range is 6 to 20 inclusive.
                // For example, 5 or 21 characters are rejected and 6 or 20 pass.
                if (passWord.length() < 6 || passWord.length() > 20) {
                    L.e(TAG, "phone:" + phone);
                    Toast.makeText(LoginActivity.this, "密码数量不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                loginParam.put("password", passWord);
            }
            //app的类型
            loginParam.put("app_type", Settings.APP_TYPE);
            //app的版本号
            loginParam.put("app_version", Settings.APP_VERSION);
            //设备类型
            loginParam.put("device_type", "" + android.os.Build.BRAND);
            //设备编号
            String deviceId = DeviceUtils.getUniqueId(LoginActivity.this);
            // Falls back to a network-derived device id when the unique id comes back empty.
            if (!TextUtil.isEmpty(deviceId)) {
                loginParam.put("device_code", deviceId);
            } else {
                loginParam.put("device_code", NetWorkUtils.getDeviceID());
            }

            // The check code is sent once and then cleared, so a later manual tap on the login
            // button does not resend a stale code.
            if (!TextUtils.isEmpty(checkCode)) {
                //验证码
                loginParam.put("code", checkCode);
                checkCode = null;
            }
            //验证
            loginParam.put("verify", StringUtils.convertToVerify(loginParam));

            // The verify value was computed from the map as it stood, so every other field has to
            // be added before it. The full map, verify included, is then serialised into the JSON
            // body.
            String params = StringUtils.convertToJsonParams(loginParam);

            // The spinner appears only after validation passes, so the early returns above never
            // leave a spinner on screen.
            showLoading();

            app.mOkHttpClientUtils.post(Settings.STROES_LOGIN, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // An empty response just hides the spinner, with no message and no change to
                    // the fields.
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB userOB = JsonUtils.getStoresLogin(result);
                        if (null != userOB) {
                            // Result code 1 means success, 40001 requires a check code and 40002
                            // means the store review was refused. Any other code shows the
                            // server's resultMessage.
                            if (userOB.resultCode == 1) {
                                BodyOB bodyOB = userOB.body;
                                // The spinner is hidden before the success work because
                                // asyncCartBuyData shows its own spinner for the cart request.
                                dismissLoading();
                                if (null != bodyOB) {
                                    // The user is saved in Hawk and on the App object. The App
                                    // copy must be set before asyncCartBuyData runs, because that
                                    // method reads the id and token from it.
                                    LoginUser loginUser = new LoginUser();
                                    loginUser.id = bodyOB.id;
                                    loginUser.token = bodyOB.token;
                                    loginUser.userName = bodyOB.name;
                                    Hawk.put("userInfo", loginUser);
                                    app.setmLoginUser(loginUser);
                                    int count = bodyOB.total_num;
                                    App.getInstance().setCount(count);
                                    // The credentials go to Hawk and to the "UserLoginInfo"
                                    // preferences; the preferences copy is what checkUserInfo
                                    // reads back into the fields.
                                    Map<String, Object> userMap = new HashMap<>();
                                    userMap.put("phone", phone);
                                    userMap.put("passWord", passWord);
                                    Hawk.put("UserLoginInfo", userMap);
                                    SharePreUtils.putMap(getApplicationContext(), userMap, "UserLoginInfo");
                                    Map<String, Object> deviceTokenMap = SharePreUtils.getAll(getApplicationContext(), Settings.DEVICE_TOKEN_NAME);
                                    // The device token is forwarded only when one was saved under
                                    // the "deviceToken" key in the device-token preferences.
                                    if (null != deviceTokenMap && deviceTokenMap.containsKey("deviceToken")) {
                                        String deviceToken = (String) deviceTokenMap.get("deviceToken");

                                        umengRegisterReceiver.sendMessage(deviceToken);
                                    }
                                    //登录成功清楚退出通知的标记
                                    SharedPreferences isExit = getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, 0);
                                    SharedPreferences.Editor editor = isExit.edit();
                                    editor.putBoolean(Settings.IS_EXIT_TAG, false);
                                    editor.commit();

                                    app.setmLoginUser(loginUser);

                                    payPasswordReceiver.sendMessage();

                                    // Closes a still-open check-code screen, which is the case
                                    // when this login was started again by onMessage.
                                    if (CheckCodeActivity.instance != null) {
                                        CheckCodeActivity.instance.finish();
                                    }

                                    // Navigation is decided inside the cart sync, which gets the
                                    // server's password-change flag and the cleaned phone.
                                    asyncCartBuyData(bodyOB.need_change_password, phone);

                                    //发送设置标签的广播
                                    pushTagReceiver.sendMessage();
                                    //发送消息
                                    redPacketReceiver.sendMessage();
                                }
                            } else if (userOB.resultCode == 40001) {
                                dismissLoading();
                                // The current cleaned phone and password are passed on so the
                                // check-code screen can continue the same login.
                                jumpCheckCode(phone, passWord);
                            } else if (userOB.resultCode == 40002) {
                                dismissLoading();
                                // The body may be null here; in that case the dialog's confirm
                                // button does nothing.
                                jumpRegistShop(userOB.body);
                            } else {
                                dismissLoading();
                                Toast.makeText(LoginActivity.this, "" + userOB.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A response that cannot be parsed counts as a failed login, and the
                            // password field is cleared.
                            dismissLoading();
                            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            passWordText.setText("");
                        }
                    } else {
                        dismissLoading();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure clears the password field and shows a network-error
                    // message.
                    passWordText.setText("");
                    L.e(TAG, "errorMsg:" + errorMsg);
                    Toast.makeText(LoginActivity.this, "网络异常,请检查了网络", Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            });
        } catch (Exception ex) {
            L.e(TAG, "login Error:" + ex.getMessage());
            dismissLoading();
            passWordText.setText("");
        }
    }

    /**
     * 没有通过门店认证，跳转到门店修改
     */
    private void jumpRegistShop(final BodyOB body) {
        // Any earlier dialog is thrown away and rebuilt, so the button listeners always capture
        // the body from the latest response.
        try {
            if (alertIOSDialog != null) {
                alertIOSDialog.dismiss();
                alertIOSDialog = null;
            }
            if (alertIOSDialog == null) {
                alertIOSDialog = new AlertIOSDialog(this).builder();
                alertIOSDialog.setCancelable(true);
                // The title is left empty and the message text size is 16.
                alertIOSDialog.setTitle("")
                        .setMsg("门店信息审核不通过，请修改或完善门店信息后，再次提交审核！")
                        .setMsgTextSize(Float.parseFloat(String.valueOf(16)))
                        .setNeBtnColor("#262626").setNeBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertIOSDialog != null && alertIOSDialog.isShow()) {
                            alertIOSDialog.dismiss();
                        }
                    }
                }).setPosBtnColor("#FF041F").setPoBtn("完善信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id, sign and tmp_token values all have to be non-empty. If one is
                        // missing, a toast appears and the dialog stays open. If all are present,
                        // they go to RefixJoinOurActivity as extras.
                        if (null != body) {
                            if (TextUtils.isEmpty(body.id)) {
                                ToastUtil.show("用户id缺失");
                                return;
                            }

                            if (TextUtils.isEmpty(body.sign)) {
                                ToastUtil.show("用户信息缺失");
                                return;
                            }

                            if (TextUtils.isEmpty(body.tmp_token)) {
                                ToastUtil.show("用户信息缺失");
                                return;
                            }

                            Intent intent = new Intent(LoginActivity.this, RefixJoinOurActivity.class);
                            intent.putExtra("id", body.id);
                            intent.putExtra("sign", body.sign);
                            intent.putExtra("tmp_token", body.tmp_token);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            if (alertIOSDialog != null) {
                                alertIOSDialog.dismiss();
                            }
                        }
                    }
                }).show();
            } else {
                alertIOSDialog.show();
            }
        } catch (Exception ex) {
            L.d(TAG, ex.getMessage());
        }
    }

    /**
     * 跳转到验证码
     */
    private void jumpCheckCode(String phone, String passWord) {
        // Opened for a result with the shared request code. Login continues later when a LoginUser
        // carrying the code reaches onMessage.
        Intent intent = new Intent(this, CheckCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", passWord);
        this.startActivityForResult(intent, REQUESTCODE);
        dismissLoading();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only logs focus changes and changes no state.
        switch (v.getId()) {
            case R.id.panda_login_top_phone_text:
                if (hasFocus) {
                    L.e(TAG, "手机输入框有焦点");
                } else {
                    L.e(TAG, "手机输入框没有焦点");
                }
                break;
            case R.id.panda_login_top_password_text:
                if (hasFocus) {
                    L.e(TAG, "密码输入框有焦点");
                } else {
                    L.e(TAG, "密码输入框没有焦点");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The HUD is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        dismissLoading();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each unregister pairs with a receiver created in registerReceiver during onCreate.
        unregisterReceiver(redPacketReceiver);
        unregisterReceiver(umengRegisterReceiver);
        unregisterReceiver(payPasswordReceiver);
        unregisterReceiver(pushTagReceiver);
        ActivityStack.getInstance().finish(this);
        if (null != iosDialog) {
            iosDialog.dismiss();
        }
        if (null != alertRefuseRigsterShopDialog) {
            alertRefuseRigsterShopDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the saved credentials every time the screen comes back into view.
        checkUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 登录之后同步服务器购物车数据
     */
    public void asyncCartBuyData(final String need_change_password, final String phone) {
        // The outer catch covers only building and sending the request. The callbacks run later,
        // outside it.
        try {
            showLoading();
            Map<String, String> loginParam = new ParamsMap();
            //app的类型
            loginParam.put("app_type", Settings.APP_TYPE);
            //app的版本号
            loginParam.put("app_version", Settings.APP_VERSION);
            //id
            loginParam.put("id", app.getmLoginUser().id + "");
            //token
            loginParam.put("token", app.getmLoginUser().token + "");
            //验证
            loginParam.put("verify", StringUtils.convertToVerify(loginParam));

            String params = StringUtils.convertToJsonParams(loginParam);

            app.mOkHttpClientUtils.post(Settings.CART_CART_INFO, params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    dismissLoading();
                    if (!StringUtils.isEmty(result)) {
                        L.e(TAG, "同步:" + result);
                        ResponseBodyOB body = JsonUtils.getOrderCartBuyData(result);
                        if (null != body) {
                            if (body.resultCode == 1) {
                                BodyOB bodyOB = body.body;
                                if (null != bodyOB) {
                                    List<CartBuyOB> cartBuyData = bodyOB.buyOBs;
                                    // The local cart table is replaced only when the server
                                    // returns a non-empty list. An empty or missing list leaves
                                    // the table as login() left it, which is cleared.
                                    if (null != cartBuyData && cartBuyData.size() > 0) {
                                        boolean isSuccess = CartBuyUpdateUtils.getInstance(getApplicationContext()).resetCartBuyData(cartBuyData);
                                        if (isSuccess) {
                                            L.e(TAG, "同步线上的购物车成功");
                                        } else {
                                            L.e(TAG, "同步线上的购物车失败");
                                        }
                                    }
                                }

                                //登录成功清楚退出通知的标记
                                SharedPreferences isExit = getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, 0);
                                SharedPreferences.Editor editor = isExit.edit();
                                editor.putBoolean(Settings.IS_EXIT_TAG, false);
                                editor.commit();

                                // With START_TAG 1, a normal login posts a UserLoginEventOB with
                                // isLogin true and finishes, returning to whichever screen opened
                                // this one. With any other START_TAG, a normal login opens
                                // MainActivity instead.
                                if (START_TAG == 1) {
                                    // If need_change_password is empty, neither branch navigates,
                                    // so the screen stays open after the spinner is hidden. A
                                    // value of "1" shows the password-change prompt.
                                    if (!TextUtils.isEmpty(need_change_password)) {
                                        int need_change = Integer.parseInt(need_change_password);
                                        UserLoginEventOB userLoginEventOB = new UserLoginEventOB();
                                        userLoginEventOB.isLogin = true;
                                        if (need_change == 1) {
                                            resetScrect(loginParam, phone);
                                        } else {
                                            if (null != app.getmLoginUser()) {
                                                MobclickAgent.onProfileSignIn(app.getmLoginUser().id);
                                            }
                                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(userLoginEventOB);
                                            // Sends an empty token to the register receiver,
                                            // unlike the success branch, which sends the saved
                                            // device token.
                                            umengRegisterReceiver.sendMessage("");
                                            dismissLoading();
                                            finish();
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(need_change_password)) {
                                        int need_change = Integer.parseInt(need_change_password);
                                        if (need_change == 1) {
                                            resetScrect(loginParam, phone);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                            dismissLoading();
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed cart request only hides the spinner; the user stays on this screen
                    // even though they are already logged in.
                    dismissLoading();
                }
            });
        } catch (Exception ex) {
            L.e(TAG, "asyncCartBuyData Erro:" + ex.getMessage());
            dismissLoading();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the reverse slide; the event is then still passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void resetScrect(Map<String, String> loginParam, final String phone) {
        try {

            // The prompt is rebuilt on each call, and the spinner is hidden at the end on both the
            // normal and the exception path.
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            iosDialog = new AlertIOSDialog(this).builder();
            iosDialog.setCancelable(true).setTitle("提示 !").setMsg("你目前登录的密码是初始密码,为了确保您的账户安全,请修改密码!").setPosBtnColor("#E93421").setNeBtnColor("#aaaaaa").setPoBtn("修改密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here, so it is still showing when the user
                    // returns from UpdatePasswordActivity.
                    Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                    intent.putExtra("phone", phone);
                    startActivityForResult(intent, REQUESTCODE);
                }
            }).setNeBtn("暂不修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing not to change the password behaves like a normal login:
                    // MainActivity opens whatever START_TAG is, and this screen finishes.
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }).show();
        } catch (Exception ex) {
            L.e(TAG, "onExitAccount Error:" + ex.getMessage());
            dismissLoading();
        }

        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * EventBus calls this on the posting thread by default. Because it writes to views, posts must
     * come from the main thread.
     */
    @Subscribe
    public void onMessage(LoginUser user) {
        if (null != user) {
            // The code arrives in the perssion field, and login() sends it once. The filled-in
            // fields are read back by login(), so the phone and password are cleaned and validated
            // again before the request.
            checkCode = user.perssion;
            String phone = user.userName;
            String passWord = user.password;
            phoneText.setText(phone);
            passWordText.setText(passWord);
            login();
        }
    }
}
