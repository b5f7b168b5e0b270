/*
 * Shows the logged-in store's asset totals and routes to related screens. On each resume it posts
 * a signed request built from the login user's id and token, parses the JSON reply into
 * MyAssetsModel and fills three TextViews. The recharge tap reads a cached pay-password flag from
 * shared preferences that is tied to a user id. When that cache is missing, belongs to another
 * user or holds an unknown value, loadData fetches store info, rewrites the cache, and then either
 * prompts the user to set a password or opens the recharge screen. Recharge is started for a
 * result, so a successful recharge reloads the totals.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardRechargeActivity;
import com.ixvanex.elec.pandemimi.brandcard.ui.MyBrandCardActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.PromotionActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.model.MyAssetsModel;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.UpdatePayPasswordActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@RootLayout(layout = R.layout.activity_my_assets)
public class MyAssetsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Used both as the log tag and as the MobclickAgent page name, so onPageStart in onResume and
     * onPageEnd in onPause report the same page.
     */
    private final static String TAG = "MyAssetsActivity.class";

    /**
     * The click string must match the public method name onBack exactly, because the handler is
     * referenced by name rather than by a listener object.
     */
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back_icon;

    /**
     * These four rows and search_icon are bound by findViewById in onCreate, not by injection, and
     * this activity is their click or touch listener.
     */
    private RelativeLayout my_assets_money;

    private RelativeLayout my_assets_balance;

    private RelativeLayout my_assets_promotion;

    private RelativeLayout my_assets_chongzhi;

    private TextView search_icon;

    /**
     * The application object, which provides the login user and the shared HTTP client used by
     * both network calls.
     */
    private App app;

    @ViewInject(id = R.id.my_money_account)
    private TextView my_money_account;

    @ViewInject(id = R.id.my_money_account_yue)
    private TextView my_money_account_yue;

    @ViewInject(id = R.id.my_advance_yue)
    private TextView my_advance_yue;

    @ViewInject(id = R.id.my_advance_promotion)
    private TextView my_advance_promotion;

    /**
     * Injected without a click handler; onCreate attaches this activity as its listener after
     * super.onCreate, and a null here would be caught there and finish the activity.
     */
    @ViewInject(id = R.id.my_minsheng_service)
    private RelativeLayout my_minsheng_service;

    /**
     * Taps are routed by name to onPromotionBuyed.
     */
    @ViewInject(click = "onPromotionBuyed", id = R.id.my_assets_promotion_buyed)
    private RelativeLayout promotionBuyed;

    /**
     * 返回上一页
     */
    public void onBack(View v) {
        this.finish();
        // Slides in from the left to reverse the entry animation; the back key uses the same pair.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during view setup finishes the activity instead of leaving a partly wired
        // screen.
        try {
            super.onCreate(savedInstanceState);
            StatusBarUtil.setStatusBarColor(this, R.color.text_red);
            app = (App) this.getApplicationContext();
            my_assets_money = (RelativeLayout) findViewById(R.id.my_assets_money);
            my_assets_balance = (RelativeLayout) findViewById(R.id.my_assets_balance);
            my_assets_promotion = (RelativeLayout) findViewById(R.id.my_assets_promotion);
            my_assets_chongzhi = (RelativeLayout) findViewById(R.id.my_assets_chongzhi);
            search_icon = (TextView) findViewById(R.id.search_icon);
            // Uses a touch listener rather than a click listener so the label can change color
            // while pressed.
            search_icon.setVisibility(View.VISIBLE);
            my_assets_money.setOnClickListener(this);
            my_assets_chongzhi.setOnClickListener(this);
            my_assets_balance.setOnClickListener(this);
            my_assets_promotion.setOnClickListener(this);
            search_icon.setOnTouchListener(this);
            my_minsheng_service.setOnClickListener(this);
        } catch (Exception e) {
            this.finish();
        }
    }

    /**
     * 加载账户资金
     */
    @Override
    protected void onResume() {
        // Reloads on every resume, so the totals refresh after returning from the card, recharge
        // or password screens.
        loadMyAsstes();
        super.onResume();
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
     * 加载我的资产
     */
    private void loadMyAsstes() {
        try {
            // Without a login user no request is sent and no progress is shown; checkLoginUser
            // handles the prompt.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            // Every callback path below closes this progress indicator, whether the reply parses
            // or not.
            showProgress();
            Map<String, String> storeMap = new ParamsMap();
            storeMap.put("app_type", Settings.APP_TYPE);
            storeMap.put("app_version", Settings.APP_VERSION);
            storeMap.put("id", "" + app.getmLoginUser().id);
            storeMap.put("token", "" + app.getmLoginUser().token);
            // The signature covers app_type, app_version, id and token, and is computed before
            // "verify" is added, so it never covers itself; adding params after this line would
            // leave them unsigned.
            String verify = StringUtils.convertToVerify(storeMap);
            storeMap.put("verify", verify);
            String params = StringUtils.convertToJsonParams(storeMap);
            app.mOkHttpClientUtils.post(Settings.ASSETS_STORES_ASSETS, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "我的资产:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        MyAssetsModel myAssetsModel = null;
                        // A malformed reply is only logged and leaves the model null, so the views
                        // keep their old text.
                        try {
                            myAssetsModel = new Gson().fromJson(result, MyAssetsModel.class);
                        } catch (Exception e) {
                            L.e(TAG, "" + e.getMessage());
                        }
                        if (myAssetsModel != null) {
                            // Only resultCode 1 updates the views; any other code, including an
                            // expired login, is ignored here, unlike in loadData.
                            if (myAssetsModel.getResultCode() == 1) {
                                MyAssetsModel.MyAssetsInfo myAssetsInfo = myAssetsModel.getBody();
                                if (myAssetsInfo != null) {
                                    // The total is shown as returned, while the two balances get a
                                    // "¥" prefix, e.g. a balance of "12.50" shows as "¥12.50".
                                    my_money_account.setText(myAssetsInfo.getAll_money());
                                    my_money_account_yue.setText("¥" + myAssetsInfo.getBalance());
                                    my_advance_yue.setText("¥" + myAssetsInfo.getBrand_card_balance());
                                }
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cash assets row: tapping it does nothing.
            case R.id.my_assets_money://现金资产
                break;
            case R.id.my_assets_balance://余额资产
                startActivity(new Intent(this, MyBrandCardActivity.class));
                break;
            case R.id.my_assets_chongzhi://去充值 充值的是余额
                // loadData writes exactly two keys, id and has_pay_password, so any other size
                // means the cache is absent or incomplete and the server is asked again.
                Map<String, ?> map = SharePreUtils.getAll(getApplicationContext(), Settings.HAS_PAY_PASSWORD_NAME);
                if (map != null && map.size() == 2) {
                    String id = (String) map.get("id");
                    String has_pay_password = (String) map.get("has_pay_password");
                    // The cache is valid only for the user who wrote it. For example, a cache of
                    // id "42" and "-1" with login id "42" opens the password screen, but with
                    // login id "7" it resyncs through loadData.
                    if (TextUtils.isEmpty(id) || !id.equals(app.getmLoginUser().id)) {
                        loadData();//同步后台
                        return;
                    }
                    // "1" means a password is set, so recharge opens for a result; "-1" means none
                    // is set, so the password screen opens directly without the dialog that
                    // loadData shows.
                    if ("1".equals(has_pay_password)) {
                       Intent recharge = new Intent(this,RechargeActivity.class);
                       startActivityForResult(recharge,RECHARGE);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else if ("-1".equals(has_pay_password)) {
                        startActivity(new Intent(this, UpdatePayPasswordActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        loadData();//同步后台
                    }
                } else {
                    loadData();//同步后台
                }
                break;
            case R.id.my_assets_promotion://营销活动
                Intent intent = new Intent(this, PromotionActivity.class);
                // PromotionActivity receives position 0.
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.my_minsheng_service:
                startActivity(new Intent(this, PeopleLifeServiceActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only search_icon is handled; returning true consumes all of its events, so navigation
        // happens on ACTION_UP rather than through a click.
        if (v.getId() == R.id.search_icon) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN://按下触点
                    search_icon.setTextColor(Color.parseColor("#F2F3F5"));
                    break;
                case MotionEvent.ACTION_UP://抬起触点
                    search_icon.setTextColor(Color.parseColor("#FFFFFF"));
                    //跳转页面
                    startActivity(new Intent(this, BillActivity.class));
                    onEnterAnima();
                    break;
                // A cancelled gesture restores the color without opening the bill screen.
                case MotionEvent.ACTION_CANCEL:
                    search_icon.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Request code shared by both recharge launches, so onActivityResult recognizes one started
     * from onClick or from loadData.
     */
    private int RECHARGE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires RESULT_OK, this request code and a non-null Intent; a missing isSuccessRecharge
        // extra defaults to false, so no reload happens.
        if (resultCode == RESULT_OK && requestCode==RECHARGE && data!=null){
            boolean isSuccess = data.getBooleanExtra("isSuccessRecharge", false);
            //刷新资金
            if (isSuccess){
                loadMyAsstes();//账户资产
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the reverse slide, then is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    private AlertIOSDialog iosDialog = null;

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and cleared before the window goes away, so neither outlives
        // the activity.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (customerDialog != null) {
            customerDialog.dismiss();
            customerDialog = null;
        }
        super.onDestroy();
    }

    private AlertCustomerDialog customerDialog;

    /**
     * Fetches store info with the same signed parameters as loadMyAsstes, caches the pay-password
     * flag, and then acts on it. It is called from onClick whenever the cached flag cannot be
     * trusted.
     */
    public void loadData() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String bussinessParams = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.STORES_STORES_INFO, bussinessParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        L.e(TAG, "" + result);
                        ResponseBodyOB responseInfo = JsonUtils.getStoreInfo(result);
                        if (responseInfo != null) {
                            if (responseInfo.resultCode == 1) {
                                BodyOB body = responseInfo.body;
                                if (body != null) {
                                    StoreInfoOB storeInfoOB = body.infoOB;
                                    if (storeInfoOB != null) {

                                        // Only 0 (not set) and 1 (set) are acted on below.
                                        int has_pay_password = storeInfoOB.has_pay_password;
                                        //1.同步到本地
                                        String id = app.getmLoginUser().id;
                                        // For any other flag only "id" is stored, so the cache has
                                        // size 1 and the next recharge tap calls loadData again.
                                        Map<String, String> map = new HashMap();
                                        map.put("id", "" + id);
                                        if (has_pay_password == 0) {
                                            map.put("has_pay_password", "-1");//没有设置
                                        } else if (has_pay_password == 1) {
                                            map.put("has_pay_password", "1");//已经设置
                                        }
                                        // Written to the same preferences name that onClick reads,
                                        // which makes later taps skip the network.
                                        SharePreUtils.putMap(getApplicationContext(), map, Settings.HAS_PAY_PASSWORD_NAME);

                                        //判断用户是否设置了支付密码
                                        if (has_pay_password == 0) {
                                            // Any earlier dialog is dismissed first so only one
                                            // prompt is shown and the field holds the visible one
                                            // for onDestroy.
                                            if (iosDialog != null) {
                                                iosDialog.dismiss();
                                                iosDialog = null;
                                            }
                                            iosDialog = new AlertIOSDialog(MyAssetsActivity.this).builder();
                                            iosDialog.setMsg("为了你的资金安全\n请先设置余额支付密码")
                                                    .setPoBtn("去设置", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            //去设置
                                                            Intent intent = new Intent(MyAssetsActivity.this, UpdatePayPasswordActivity.class);
                                                            startActivity(intent);
                                                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                                        }
                                                    }).setNeBtn("取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    }).setPosBtnColor("#E93421").show();
                                        } else if (has_pay_password == 1) {
                                            //跳转到充值页面
                                            Intent intent = new Intent(MyAssetsActivity.this, RechargeActivity.class);
                                            // Started with RECHARGE so a successful recharge
                                            // refreshes the totals through onActivityResult.
                                            startActivityForResult(intent,RECHARGE);
                                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                        }
                                    }
                                }
                            }else if (responseInfo.resultCode == 10) {
                                // resultCode 10 means the login has expired: MainActivity is
                                // opened with App_Exit and App_Login set, this screen finishes,
                                // and a toast asks the user to log in again.
                                Intent intent1 = new Intent(MyAssetsActivity.this, MainActivity.class);
                                intent1.putExtra("App_Exit", true);
                                intent1.putExtra("App_Login", true);
                                startActivity(intent1);
                                overridePendingTransition(R.anim.slide_right_in,
                                        R.anim.slide_left_out);
                                finish();
                                Toast.makeText(MyAssetsActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                // Any other code shows the server's message; the "" prefix turns a
                                // null message into the text "null" rather than failing.
                                ToastUtil.show("" + responseInfo.resultMessage);
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadData Error:" + e.getMessage());
            // showProgress may have run above, so progress is closed here too.
            closeProgress();
        }
    }

    /**
     * 品质会员权益
     *
     * @param v
     */
    public void onPromotionBuyed(View v) {
        try{
            // Opens the brand card recharge screen with is_show_select set to true; any exception
            // is only printed, so a failed launch leaves this screen as it was.
            Intent intent = new Intent(this, BrandCardRechargeActivity.class);
            intent.putExtra("is_show_select",true);
            startActivity(intent);
            onEnterAnima();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
