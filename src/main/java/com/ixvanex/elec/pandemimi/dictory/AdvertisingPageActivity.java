/*
 * Shows a full-screen splash advertisement before handing off to MainActivity. onCreate reads the
 * ad's settings from the launching intent, registers four broadcast receivers and loads the ad
 * image with Glide, from a URL or else from a local file path. Whether the load succeeds or fails,
 * setJumpView starts a one-second countdown on the skip label that mHandler drives until toMain
 * opens the main screen. In parallel, loginUser signs in silently with stored credentials and, on
 * success, saves the user and fires the receivers' messages. Tapping the image routes by type to a
 * target screen instead, and the isIn flag makes toMain run at most once.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.BrandJoinActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartUploadBuyReceiver;
import com.ixvanex.elec.pandemimi.broadcast.PayPasswordReceiver;
import com.ixvanex.elec.pandemimi.broadcast.PushTagReceiver;
import com.ixvanex.elec.pandemimi.broadcast.UmengRegisterReceiver;
import com.ixvanex.elec.pandemimi.fragment.FullReductionActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.SourceMaterialActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketReceiveActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.AdBean;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.zalvovan.util.NetWorkUtils;

public class AdvertisingPageActivity extends AppCompatActivity {
    private static final String TAG = "AdvertisingPageActivity";
    /**
     * This flag and the next two strings are forwarded to MainActivity by toMain, but only when
     * extra is non-empty.
     */
    private boolean IS_START_MYMESSAGE = false;
    private String result = "";
    private String extra = "";

    public static final int MSG_UPDATE_TIME = 1;
    public static final int INTERNAL_TIME = 1000;
    /**
     * Set by toMain after it starts MainActivity, so later calls from the handler, the skip button
     * or the login callback return without opening a second copy.
     */
    private boolean isIn = false;
    private int mCountDownTime = 3;

    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;

    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;

    /**
     * Each MSG_UPDATE_TIME tick decrements countdownTime, shows the new value and reschedules
     * itself one second later. At zero it calls toMain. Starting from 3, the label reads 3s, then
     * 2s and 1s after one and two seconds, and 0s at three seconds, when the main screen opens.
     * When countdownTime is zero or negative, a tick does nothing and no further tick is
     * scheduled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TIME) {
                if (countdownTime > 0) {
                    tvJumpOver.setVisibility(View.VISIBLE);
                    // The pre-decrement runs before the text is built, so the label shows the
                    // seconds left after this tick.
                    tvJumpOver.setText((--countdownTime + "s 跳过"));
                    if (countdownTime == 0) {
                        // Skips the hand-off when the activity is already closing, for example
                        // after an ad click has called finish.
                        if (!isFinishing()) {
                            toMain();
                        }
                    } else
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, INTERNAL_TIME);
                }
            }
            return true;
        }
    });
    @BindView(R.id.rl_bottom_view)
    RelativeLayout rl_bottom_view;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    /**
     * The initial 3 is replaced in onCreate by the intent's countdownTime, which falls back to -1
     * when the extra is absent.
     */
    private int countdownTime = 3;
    private CountDownTimerUtils countDownTimerUtils;
    private UmengRegisterReceiver umengRegisterReceiver;
    private PushTagReceiver pushTagReceiver;
    private PayPasswordReceiver payPasswordReceiver;
    /**
     * Screen width in pixels, measured once in onCreate and multiplied by image_ratio in
     * setParams.
     */
    private int scrrenWidthSize;
    /**
     * Height-to-width ratio of the ad image taken from the intent. It defaults to 0, which
     * setParams turns into a zero height.
     */
    private float image_ratio;
    /**
     * Ad action code read from the intent; onClick switches on it to choose where a tap on the
     * image goes.
     */
    private int type;
    private String title;
    private String link;
    private int goods_id;
    private AdBean.BodyBean.InfoBean info;
    private CartUploadBuyReceiver cartUploadBuyReceiver;
    private App app;
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        // The system sets this flag when a launch only brings an existing task to the front. In
        // that case the ad is not shown again and the activity closes before any view or receiver
        // is set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The cast requires the application object to be an App, whose login user and HTTP client
        // are used later.
        app = (App) getApplicationContext();
        setContentView(R.layout.activity_advertising_page);

        // Binding has to happen before the image and label fields are touched below and in the
        // Glide callbacks.
        ButterKnife.bind(this);
        // Receivers are created before loginUser runs, because its success callback sends messages
        // through all four of them.
        registerReceiver();
        Intent intent = getIntent();
        if (intent != null) {
            this.IS_START_MYMESSAGE = intent.getBooleanExtra("IS_START_MYMESSAGE", false);
            this.result = intent.getStringExtra("result");
            this.extra = intent.getStringExtra("extra");
            countdownTime = intent.getIntExtra("countdownTime", -1);
            image_ratio = intent.getFloatExtra("image_ratio", 0f);
            type = intent.getIntExtra("type", 0);
            title = intent.getStringExtra("title");
            link = intent.getStringExtra("link");
            image = intent.getStringExtra("image");
            goods_id = intent.getIntExtra("goodsId", -1);
            info = intent.getParcelableExtra("info");
        }
        scrrenWidthSize = getScrrenSize();
        // Local image path, used only when the image URL extra is empty.
        String path = intent.getStringExtra("path");
        // On tall screens (ratio at least 1.97, see isAllScreenDevice) the bottom view is shown
        // and the image height is fixed from the ratio. Other screens hide the bottom view and
        // leave the layout height as it is.
        if (isAllScreenDevice(this)) {
            rl_bottom_view.setVisibility(View.VISIBLE);
            setParams();
            // Center crop, white on error, high priority and no disk cache, so the ad is fetched
            // again on each launch rather than reused from disk.
            RequestOptions options = new RequestOptions().centerCrop().error(R.color.white).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
            File file = new File(path);
            // A non-empty remote URL takes precedence over the local file.
            if (!TextUtils.isEmpty(image)) {
                Glide.with(this)
                        .load(image)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                L.w(TAG, e.getMessage());
                                setJumpView();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                setJumpView();
                                return false;
                            }
                        })
                        .apply(options)
                        .into(ivAdvertising);
            } else {
                Glide.with(this)
                        .load(file)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                L.w(TAG, e.getMessage());
                                setJumpView();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                setJumpView();
                                return false;
                            }
                        })
                        .apply(options)
                        .into(ivAdvertising);
            }
        } else {
            // Same loading and countdown logic as the tall-screen branch, but the image keeps its
            // layout height.
            rl_bottom_view.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().centerCrop().error(R.color.white).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
            File file = new File(path);
            if (!TextUtils.isEmpty(image)) {
                Glide.with(this)
                        .load(image)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                L.w(TAG, e.getMessage());
                                setJumpView();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                setJumpView();
                                return false;
                            }
                        })
                        .apply(options)
                        .into(ivAdvertising);

            } else {
                Glide.with(this)
                        .load(file)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                L.w(TAG, e.getMessage());
                                setJumpView();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                setJumpView();
                                return false;
                            }
                        })
                        .apply(options)
                        .into(ivAdvertising);
            }
        }
        // The silent login starts right away and runs alongside the ad display and countdown.
        loginUser();
    }

    /**
     * Shows the starting value at once, then queues the first tick one second later. The Glide
     * listeners call it once per load result.
     */
    private void setJumpView() {
        tvJumpOver.setVisibility(View.VISIBLE);
        tvJumpOver.setText(countdownTime + "s 跳过");
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, INTERNAL_TIME);
    }

    /**
     * Each registerAction call registers its receiver. onDestroy undoes three of them with
     * unregisterReceiver and the cart receiver through LocalBroadcastManager.
     */
    private void registerReceiver() {
        //注册
        umengRegisterReceiver = new UmengRegisterReceiver(this);
        umengRegisterReceiver.registerAction();
        payPasswordReceiver = new PayPasswordReceiver(this);
        payPasswordReceiver.registerAction();
        pushTagReceiver = new PushTagReceiver(this);
        pushTagReceiver.registerAction();
        cartUploadBuyReceiver = new CartUploadBuyReceiver(this);
        cartUploadBuyReceiver.registerAction();
    }

    /**
     * Sets the image height to the screen width times the ratio, truncated to an int. For example,
     * 1080 px × 0.5 gives 540 px. The layout params must belong to a RelativeLayout, or the cast
     * fails.
     */
    private void setParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAdvertising.getLayoutParams();
        layoutParams.height = (int) (scrrenWidthSize * image_ratio);
        ivAdvertising.setLayoutParams(layoutParams);
    }


    /**
     * 隐藏底部的虚拟按钮
     */
    protected void hideBottomUIMenu() {
        // Between Honeycomb and KitKat only the navigation bar is hidden. From KitKat on, the
        // status bar is hidden too, and the sticky immersive flag lets a swipe reveal the bars
        // only briefly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
    }

    /**
     * Common exit to the main screen. The new-task and exclude-from-recents flags keep the splash
     * out of the recents list, and the extras are copied only when extra is set.
     */
    private void toMain() {
        if (isIn) {
            return;
        }
        Intent intent = new Intent(AdvertisingPageActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (!TextUtils.isEmpty(extra)) {
            // Prefixing with an empty string always stores a String. A null value becomes the text
            // null rather than a missing extra.
            intent.putExtra("extra", "" + extra);
            intent.putExtra("IS_START_MYMESSAGE", IS_START_MYMESSAGE);
            intent.putExtra("result", "" + result);
            L.e(TAG, "----1---------IS_START_MYMESSAGE:" + IS_START_MYMESSAGE + " - result:" + result);
        }
        startActivity(intent);
        finish();
        // Marked after finish so that any later path that reaches toMain returns at the check
        // above.
        isIn = true;
    }

    @NonNull
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Hides the navigation and status bars without the sticky immersive flag used in
     * hideBottomUIMenu.
     */
    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed first, so a queued message cannot call toMain or touch views
        // after the activity is gone.
        mHandler.removeMessages(MSG_UPDATE_TIME);
        super.onDestroy();
        // onCreate can finish before registerReceiver ran, so failures while unregistering are
        // caught and logged instead of crashing teardown.
        try {
            //反注册
            unregisterReceiver(umengRegisterReceiver);
            unregisterReceiver(pushTagReceiver);
            unregisterReceiver(payPasswordReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cartUploadBuyReceiver);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns only the width. From API 17 the real metrics include system bar areas; older
     * versions use getMetrics, which excludes them.
     */
    private int getScrrenSize() {
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics metric = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(metric);
        } else {
            display.getRealMetrics(metric);
        }
        screenWidth = metric.widthPixels;  // 屏幕宽度
        screenHeight = metric.heightPixels;  // 屏幕高度
        return screenWidth;
    }


    @OnClick({R.id.iv_advertising, R.id.tv_jump_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advertising://广告页点击事件
                // When countdownTime is already zero, the countdown has reached toMain, so a tap
                // is ignored instead of opening a second screen.
                if (countdownTime == 0) {
                    return;
                }
                // Action codes: 30 and 40 open a web page, 1 a goods detail page and 4 the
                // red-packet page. Codes 20, 50, 5 and 6 need a logged-in user. Any other code
                // leaves the tap with no effect. Every branch that starts a screen also finishes
                // this one without going through toMain.
                switch (type) {
                    case 30://WEB_VIEW  h5链接
                        // Login data is appended with an ampersand, so the link is expected to
                        // already carry a query string. For example, p?a=1 becomes
                        // p?a=1&userId=7&token=abc for user 7 with token abc.
                        String url = link;
                        Intent intent = new Intent(AdvertisingPageActivity.this, WebServiceActivity.class);
                        if (app.getmLoginUser() != null) {
                            if (!TextUtils.isEmpty(app.getmLoginUser().id)) {
                                url = url + "&userId=" + app.getmLoginUser().id;
                            }
                            if (!TextUtils.isEmpty(app.getmLoginUser().token)) {
                                url = url + "&token=" + app.getmLoginUser().token;
                            }
                        }
                        intent.putExtra("url", url + "");
                        intent.putExtra("title", title + "");
                        intent.putExtra("banner_id", "");
                        // The type is passed as the string 30, not as an int.
                        intent.putExtra("type", String.valueOf(30));//WEB_VIEW
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    // Same as case 30, but no banner_id extra is sent and the type string is built
                    // from the field.
                    case 40://普通 h5页面
                        url = link;
                        intent = new Intent(AdvertisingPageActivity.this, WebServiceActivity.class);
                        if (app.getmLoginUser() != null) {
                            if (!TextUtils.isEmpty(app.getmLoginUser().id)) {
                                url = url + "&userId=" + app.getmLoginUser().id;
                            }
                            if (!TextUtils.isEmpty(app.getmLoginUser().token)) {
                                url = url + "&token=" + app.getmLoginUser().token;
                            }
                        }
                        intent.putExtra("url", url + "");
                        intent.putExtra("title", title + "");
                        intent.putExtra("type", String.valueOf(type));
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    case 20://金额满减
                        // Without a logged-in user, a new login attempt starts and the ad stays on
                        // screen. A later tap, after the login succeeds, opens the page.
                        if (app.getmLoginUser() == null) {
                            loginUser();
                            return;
                        }
                        intent = new Intent(AdvertisingPageActivity.this, FullReductionActivity.class);
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    case 1://商品详情
                        // Only goods_id carries data; the other display fields are set to empty
                        // strings.
                        TypeModelOB model = new TypeModelOB();
                        model.goods_id = String.valueOf(goods_id);
                        model.photo = "";
                        model.original_price = "";
                        model.price = "";
                        model.title = "";
                        // The model is handed over through a static field on GoodsDetailActivity,
                        // which must be set before that activity starts.
                        GoodsDetailActivity.modelOB = model;
                        intent = new Intent(AdvertisingPageActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    case 4://跳转 红包 领取
                        intent = new Intent(AdvertisingPageActivity.this, RedPacketReceiveActivity.class);
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    case 50://计算页
                        if (app.getmLoginUser() == null) {
                            loginUser();
                            return;
                        }
                        intent = new Intent(AdvertisingPageActivity.this, CalculateActivity.class);
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    case 5://品牌招代理
                        if (app.getmLoginUser() == null) {
                            loginUser();
                            return;
                        }
                        intent = new Intent(AdvertisingPageActivity.this, BrandJoinActivity.class);
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                    case 6://跳转资料库
                        if (app.getmLoginUser() == null) {
                            loginUser();
                            return;
                        }
                        intent = new Intent(AdvertisingPageActivity.this, SourceMaterialActivity.class);
                        intent.putExtra("canBack", true);
                        startActivity(intent);
                        finish();
                        break;
                }
                break;
            case R.id.tv_jump_over:
                // Pending ticks are cancelled first, so the countdown cannot reach toMain again
                // after the skip.
                mHandler.removeMessages(MSG_UPDATE_TIME);
                toMain();
                break;
        }
    }

    //广告页登录
    public void loginUser() {
        // Silent login with stored credentials. It returns early when the user has logged out,
        // when no stored map exists, or when the phone or password is empty. Any exception while
        // building the request is caught and logged, and the ad keeps running.
        try {
            SharedPreferences getSharedPreferences = this.getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, MODE_PRIVATE);
            boolean isExit = getSharedPreferences.getBoolean(Settings.IS_EXIT_TAG, false);
            if (isExit) {//退出APP了就不做执行
                return;
            }

            // Credentials are read from Hawk under UserLoginInfo. On success the same key name is
            // written again through SharePreUtils.putMap.
            Map<String, Object> map = Hawk.get("UserLoginInfo");
            String phone = "";
            String passWord = "";
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getKey().equals("phone")) {
                        // The cast expects String values; any other type throws, and the outer
                        // catch ends the login attempt.
                        phone = "" + (String) entry.getValue();
                    } else if (entry.getKey().equals("passWord")) {
                        passWord = "" + (String) entry.getValue();
                    }
                }
            } else {
                return;
            }
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passWord)) {
                return;
            }
            final String finalPhone = phone;
            final String finalPassWord = passWord;
            ParamsMap params = new ParamsMap();
            params.put("password", passWord);
            params.put("mobile", phone);
            String APP_TYPE = Settings.APP_TYPE;
            params.put("app_type", APP_TYPE);
            final String APP_VERSION = Settings.APP_VERSION;
            params.put("app_version", APP_VERSION);
            final String model = Build.BRAND;
            params.put("device_type", model + "");
            // Uses the device's unique id as the device code and falls back to
            // NetWorkUtils.getDeviceID when that is empty.
            String imei = DeviceUtils.getUniqueId(this);
            if (!TextUtil.isEmpty(imei)) {
                params.put("device_code", imei);
            } else {
                String macAdress = NetWorkUtils.getDeviceID();
                params.put("device_code", macAdress);
            }
            // verify is computed from all parameters added so far and then added itself, so it
            // never covers its own value. A parameter added after this line would not be covered
            // by verify.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.STROES_LOGIN, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getResponseBody(response);
                        if (responseBodyOB != null) {
                            // resultCode 1 means success. Code 2 and unknown codes only show the
                            // server message. Code 40001 also calls clesrCount and skips straight
                            // to the main screen.
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    // The stored user keeps only the id and token from the
                                    // response body.
                                    LoginUser loginUser = new LoginUser();
                                    loginUser.id = bodyOB.id;
                                    loginUser.token = bodyOB.token;
                                    //保存最近的账户信息mLoginUser
                                    Hawk.put("userInfo", loginUser);
                                    app.setmLoginUser(loginUser);

                                    //记录当前登录成功的账号和密码
                                    Map<String, Object> logMap = new HashMap<>();
                                    logMap.put("phone", finalPhone);
                                    logMap.put("passWord", finalPassWord);
                                    SharePreUtils.putMap(getApplicationContext(), logMap, "UserLoginInfo");

                                    // These broadcasts go out only after app.setmLoginUser above,
                                    // so any listener that reads the login user gets the new one.
                                    cartUploadBuyReceiver.sendMessage();

                                    payPasswordReceiver.sendMessage();

                                    pushTagReceiver.sendMessage();
                                    //必须先拿到设备号码
                                    Map<String, Object> sp = SharePreUtils.getAll(getApplicationContext(), Settings.DEVICE_TOKEN_NAME);
                                    L.e(TAG, "deviceToken:" + sp.toString());
                                    // Without a saved deviceToken, the registration message is
                                    // skipped.
                                    if (sp != null && sp.containsKey("deviceToken")) {
                                        String deviceToken = (String) sp.get("deviceToken");
                                        umengRegisterReceiver.sendMessage(deviceToken);
                                    }
                                    //登陆成功 退出登陆的状态改为false
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, MODE_PRIVATE).edit();
                                    editor.putBoolean(Settings.IS_EXIT_TAG, false);
                                    editor.commit();
                                }
                            } else if (responseBodyOB.resultCode == 2) {
                                Toast.makeText(AdvertisingPageActivity.this, responseBodyOB.resultMessage + "", Toast.LENGTH_SHORT).show();
                            } else if (responseBodyOB.resultCode == 40001) {
                                App.getInstance().clesrCount();
                                // Pending ticks are removed before jumping, so the countdown
                                // cannot trigger a second hand-off.
                                mHandler.removeMessages(MSG_UPDATE_TIME);
                                toMain();
                                Toast.makeText(AdvertisingPageActivity.this, responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AdvertisingPageActivity.this, responseBodyOB.resultMessage + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "errorMsg:" + errorMsg);
                    // A network failure only shows a toast; the ad and its countdown carry on as
                    // normal.
                    Toast.makeText(AdvertisingPageActivity.this, "网络异常,请检查了网络", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loginUser Error:" + e.getMessage());
        }
    }

    /**
     * 是否是有刘海的屏幕
     * isAllScreen: true为刘海屏 false为非刘海屏
     */
    private boolean mHasCheckAllScreen;
    private boolean mIsAllScreenDevice;

    public boolean isAllScreenDevice(Context context) {
        //如果已经检查过,则直接返回值，不用再检查一次
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // Marked as checked before the API test, so on versions below Lollipop the cached false is
        // what later calls return.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            // getRealSize measures the whole physical display, including system bar areas.
            display.getRealSize(point);
            float width;
            float height;
            // The shorter side is treated as the width, so the result does not depend on
            // orientation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // For example, 1080×2340 gives about 2.17, so the screen counts as tall; 1080×1920
            // gives about 1.78, so it does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * A countdown handler that ends one step earlier than mHandler. While countdownTime is above 1
     * it decrements and shows the value; otherwise it calls toMain. Starting from 3, it shows 2s
     * and then 1s, and calls toMain on the third message. It reschedules through mHandler, so any
     * later tick is handled by mHandler's callback instead of this class.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //当倒计时 大于1秒
                if (countdownTime > 1) {
                    tvJumpOver.setText((--countdownTime + "s 跳过"));
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, INTERNAL_TIME);
                } else {
                    toMain();
                }
            }
        }
    }
}
