/*
 * Runs the password-reset screen. The user enters an 11-character phone number, requests a
 * verification code, then submits that code with a new password. Both requests are built as a
 * parameter map, given a verify field, posted as JSON through the application's shared HTTP
 * client, and answered in callbacks that toast the outcome and close the loading HUD. A successful
 * code request starts a 60-second countdown on the send button, and a successful reset blanks the
 * saved password in the UserLoginInfo preferences and closes the screen. onCreate wraps the layout
 * under a status-bar-height strip before applying translucent status-bar flags, and onDestroy
 * stops the countdown and the HUD.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ForgetPasswordActivity.class";
    private View back;

    private LinearLayout ellipse_forget_password_del;
    private EditText forget_commit_phone;
    private EditText forget_commit_check_code;
    private EditText forget_commit_new_password;
    private Button forget_commit_check_code_btn;

    private Button forget_commit_btn;

    /**
     * Created on the first showLoading and set back to null by dismissLoading, so each show after
     * a dismiss builds a new, non-cancellable dialog.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * Reuses the current HUD if one exists, so repeated calls without a dismiss show the same
     * instance.
     */
    public void showLoading() {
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

    /**
     * Nulling the field after dismissing makes a second call do nothing. This matters because the
     * request callbacks, the catch in commitPostPassword and onDestroy may all call it.
     */
    public void dismissLoading() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    /**
     * The Application object, cast in onCreate. Its mOkHttpClientUtils carries both requests made
     * on this screen.
     */
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        PushAgent.getInstance(ForgetPasswordActivity.this).onAppStart();
        // changeStatus must run before setStatusBarTrans, because it assigns topView, which
        // setStatusBarTrans shows or hides.
        View contentView = changeStatus(R.layout.activity_forget_password);
        setStatusBarTrans(true);
        super.setContentView(contentView);
        app = (App) getApplicationContext();
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back_rela);
        forget_commit_btn = findViewById(R.id.forget_commit_btn);

        back.setOnClickListener(this);
        forget_commit_btn.setOnClickListener(this);
        /*手机号删除键*/
        ellipse_forget_password_del = findViewById(R.id.ellipse_forget_password_del);
        ellipse_forget_password_del.setOnClickListener(this);

        forget_commit_phone = findViewById(R.id.forget_commit_phone);
        forget_commit_check_code = findViewById(R.id.forget_commit_check_code);
        forget_commit_new_password = findViewById(R.id.forget_commit_new_password);

        forget_commit_check_code_btn = findViewById(R.id.forget_commit_check_code_btn);
        forget_commit_check_code_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The back area, the submit button, the phone-clearing button and
        // the send-code button are the views given this listener in initView.
        switch (v.getId()) {
            case R.id.back_rela:
                onBackAnima();
                break;
            case R.id.back_icon_layout:
                onBackAnima();
                break;
            case R.id.forget_commit_btn:
                commitPostPassword();
                break;

            case R.id.ellipse_forget_password_del:
                /*清除此EditText*/
                forget_commit_phone.setText("");
                break;

            case R.id.forget_commit_check_code_btn:
                String forget_commit_phone_str=forget_commit_phone.getText().toString();
                // Only the length is checked, so any 11-character input, digits or not, is sent.
                // Shorter, longer or empty input gets a toast and no request.
                if(!TextUtils.isEmpty(forget_commit_phone_str)&&forget_commit_phone_str.length()==11){
                    final Map<String,String>  map=new ParamsMap();
                    map.put("mobile",forget_commit_phone_str);
                    map.put("type","2");
                    // The verify value is computed from the map once mobile and type are in, then
                    // added itself, before the map is turned into the JSON body.
                    String verify=StringUtils.convertToVerify(map);
                    map.put("verify",verify);
                    String json=StringUtils.convertToJsonParams(map);
                    showLoading();
                    app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE+"", json, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {

                            ResponseBodyOB ob= JsonUtils.getResponseGetCodeBody(result);
                            if(ob!=null){
                                // Result code 1 starts the countdown, and 10 opens MainActivity
                                // with App_Exit set to true. Any other code toasts the server
                                // message, and an unparsed reply toasts a generic failure.
                                if(ob.resultCode==1){
                                    Toast.makeText(ForgetPasswordActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                                    // A countdown left from an earlier send is cancelled and
                                    // finished first. Its button reset runs, and two timers never
                                    // drive the same button.
                                    if(mCountDownTimerUtils!=null){
                                        mCountDownTimerUtils.cancel();
                                        mCountDownTimerUtils.onFinish();
                                        mCountDownTimerUtils=null;
                                    }

                                    // Counts 60000 ms in 1000 ms steps on the send button. Each
                                    // tick disables the button and shows the seconds left, e.g. l
                                    // = 59000 gives "59s后失效". The finish callback restores the
                                    // text and background and re-enables the button.
                                    mCountDownTimerUtils = new CountDownTimerUtils(forget_commit_check_code_btn,60000, 1000) {
                                        @Override
                                        public void onTickToView(long l,long tick,View view) {
                                            Button btn=(Button)view;
                                            btn.setClickable(false);
                                            btn.setText("" + l / 1000 +"s"+ "后失效");
                                            btn.setBackgroundDrawable( getResources().getDrawable(R.drawable.check_code_gray_9));
                                        }
                                        @Override
                                        public void onFinishToView(final View view) {
                                            Button btn=(Button)view;
                                            btn.setClickable(true);
                                            btn.setText("重新发送");
                                            btn.setBackgroundDrawable( getResources().getDrawable(R.drawable.drawable_forget_send_code1));
                                        }
                                    };
                                    mCountDownTimerUtils.start();
                                }
                                else if(ob.resultCode==10){
                                    Intent intent=new Intent(ForgetPasswordActivity.this,MainActivity.class);
                                    intent.putExtra("App_Exit",true);
                                    startActivity(intent);
                                    Toast.makeText(ForgetPasswordActivity.this, ob.resultMessage, Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    Toast.makeText(ForgetPasswordActivity.this,ob.resultMessage+"",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                Toast.makeText(ForgetPasswordActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
                            }
                            // The HUD is dismissed after every success branch and also in
                            // onReqFailed, so it cannot stay on screen.
                            dismissLoading();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            Toast.makeText(ForgetPasswordActivity.this,errorMsg+"",Toast.LENGTH_SHORT).show();
                            dismissLoading();
                        }
                    });
                }
                else{
                    Toast.makeText(ForgetPasswordActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     *  提交新密码
     */
    private void commitPostPassword() {
        // Any exception while reading fields or starting the request is logged and the HUD
        // dismissed, so the screen is not left blocked.
        try {
            KeyBoardUtils.closeKeybord(this);
            final Map<String, String> map = new ParamsMap();
            String forget_commit_phone_str = forget_commit_phone.getText().toString();
            // Checks run in order: phone, code, password. The first failure toasts and returns
            // before any request or loading dialog.
            if (!TextUtils.isEmpty(forget_commit_phone_str) && forget_commit_phone_str.length() == 11) {
                map.put("mobile", forget_commit_phone_str);
            } else {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            String code = forget_commit_check_code.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            } else {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            String password = forget_commit_new_password.getText().toString();
            if (!TextUtils.isEmpty(password)) {
                // Accepts 6 to 16 ASCII letters and digits that are neither all digits nor all
                // letters. "abc123" passes, "123456" and "abcdef" fail the lookaheads, and "ab12"
                // fails the length.
                String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                Pattern pat = Pattern.compile(regEx);
                Matcher mat = pat.matcher(password);
                if (mat.find()) {
                    map.put("password", password);
                } else {
                    Toast.makeText(this, "只包含数字和字母且6至16位", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }

            // App type, version and device brand are added after the user fields and before
            // verify, so they are part of the map verify is computed from.
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.BRAND+"");
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showLoading();
            app.mOkHttpClientUtils.post(Settings.STROES_FORGET_PASSWORD, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB ob = JsonUtils.getForgetPassword(result);
                    if (ob != null) {
                        if (ob.resultCode == 1) {
                            Toast.makeText(ForgetPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // On success the stored UserLoginInfo keeps its phone, but its
                            // passWord is overwritten with an empty string. If nothing is stored,
                            // the preferences are left alone.
                            Map<String,String> storage=SharePreUtils.getAll(getApplicationContext(),"UserLoginInfo");
                            String phone="";
                            String pass="";
                            if(storage!=null){
                                Set<Map.Entry<String,String>> set=storage.entrySet();
                                for(Map.Entry<String,String> m:set){
                                    if(m.getKey().equals("phone")){
                                        phone=""+m.getValue();
                                    }
                                    else if(m.getKey().equals("passWord")){
                                        pass=""+m.getValue();
                                    }
                                }
                                Map<String,Object> mn=new HashMap<>();
                                mn.put("phone", phone);
                                mn.put("passWord", "");
                                SharePreUtils.putMap(getApplicationContext(),mn,"UserLoginInfo");
                            }
                            // Closes the screen with the same slide pair that onBackAnima uses.
                            finish();
                            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                        }
                        else if(ob.resultCode==10){
                            Intent intent=new Intent(ForgetPasswordActivity.this,MainActivity.class);
                            intent.putExtra("App_Exit",true);
                            startActivity(intent);
                            Toast.makeText(ForgetPasswordActivity.this, ob.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(ForgetPasswordActivity.this, ob.resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure shows a fixed message instead of errorMsg, unlike the
                    // send-code request.
                    dismissLoading();
                    Toast.makeText(ForgetPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            L.e(TAG, e.getMessage()+"");
            dismissLoading();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling and finishing the countdown here keeps later ticks from touching the button
        // once the activity is gone. Removing the activity from the stack pairs with the push in
        // onCreate.
        dismissLoading();
        if(mCountDownTimerUtils!=null){
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils=null;
        }
        ActivityStack.getInstance().finish(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The status-bar-sized strip built by changeStatus. It stays null until that method runs.
     */
    public View topView;

    /**
     * Wraps the inflated layout in a vertical LinearLayout. On top sits a strip as tall as the
     * status bar in a fixed colour, then a weight-1 container holding the layout at full size, so
     * content starts below the bar once it turns translucent. Returns null if building the layout
     * throws.
     */
    private View changeStatus(int resID) {
        try {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);


            LinearLayout statusBg = new LinearLayout(this);
            LinearLayout.LayoutParams statusBgLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBg.setBackgroundColor(Color.parseColor("#E93421"));
            statusBg.setLayoutParams(statusBgLayout);
            topView = statusBg;


            ViewGroup views = (ViewGroup) mLayoutInflater.inflate(resID, null);
            // fitsSystemWindows is turned off because the strip above already reserves the status
            // bar's space.
            views.setFitsSystemWindows(false);
            LinearLayout chche = new LinearLayout(this);
            LinearLayout.LayoutParams chcheLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            views.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chche.setLayoutParams(chcheLayout);
            chche.addView(views);


            linearLayout.addView(statusBg);
            linearLayout.addView(chche);
            return linearLayout;

        } catch (Exception e) {
            Log.e("YunActivity.class", "changeStatus - " + e.getMessage());
        }
        return null;
    }

    /**
     * With isTrans true, the status bar becomes translucent and the strip is shown to colour the
     * area behind it. With false, translucency is cleared and the strip is hidden.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarTrans(boolean isTrans) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isTrans) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (topView != null) {
                    topView.setVisibility(View.VISIBLE);
                    topView.invalidate();
                    Log.e("YunActivity.class", "topView 不为空");

                } else {
                    Log.e("YunActivity.class", "topView 为空");
                }
                Log.e("YunActivity.class", "addFlags");
                StatusBarUtil.transparencyBar(this);
            } else {
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (topView != null) {
                    topView.setVisibility(View.GONE);
                    topView.invalidate();
                    Log.e("YunActivity.class", "topView 不为空");
                } else {
                    Log.e("YunActivity.class", "topView 为空");
                }
                Log.e("YunActivity.class", "clearFlags");
            }
        } else {
            // Below KitKat the strip is always hidden.
            topView.setVisibility(View.GONE);
        }

    }


    /**
     * Toggles the translucent-navigation flag. Below KitKat it does nothing.
     */
    public void setNavigationBarTrans(boolean isTrans) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isTrans) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Assigns systemUiVisibility outright, dropping any flags already set. isHideNow adds
     * low-profile on top of either choice.
     */
    @SuppressLint("NewApi")
    public void setAutoHideNavBar(boolean isAutoHide, boolean isHideNow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (isAutoHide) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (isHideNow) {
                    params.systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

                }
                getWindow().setAttributes(params);
            } else {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
                if (isHideNow) {
                    params.systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Reads the status_bar_height dimension id from the platform's internal R$dimen class by
     * reflection and converts it to pixels. Any failure leaves 0, which gives the strip zero
     * height.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {

            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Converts dp to pixels, rounding to the nearest. 10 dp at density 1.5 gives 10 × 1.5 + 0.5 =
     * 15.5, truncated to 15.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * The current send-code countdown, or null when none has started or it was cleared on a resend
     * or in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Finishes with the slide-left-in, slide-right-out pair used for going back.
     */
    public void onBackAnima(){
        finish();
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }
    /**
     * Plays the entering transition pair. The overload below first finishes this activity when
     * isFinish is true.
     */
    public void onEnterAnima(){
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
    public void onEnterAnima(boolean isFinish){
        if(isFinish){
            finish();
        }
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
}
