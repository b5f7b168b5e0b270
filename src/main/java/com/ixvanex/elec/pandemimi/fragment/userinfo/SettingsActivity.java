/*
 * Shows the merchant's account settings screen. On every resume it fetches store details from the
 * server and puts them in the header. It also shows the app version and the cache size, and it
 * opens the sub-screens for phone, qualification, identity, passwords, notices, about and version.
 * loadData copies the server fields into the single storeInfoOB the activity holds, and the click
 * handlers later read that object to fill their intents. Cache clearing goes through a
 * confirmation dialog and then a background CahceTask. Logging out posts a signed request, clears
 * the local login state and relaunches MainActivity.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CacheDataManager;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.hyphenate.chat.ChatClient;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.order.SeaCardIdActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.AboutOurActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.UpdatePayPasswordActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;
import com.ixvanex.elec.pandemimi.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.zalvovan.util.NetWorkUtils;

@RootLayout(layout = R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {
    /**
     * Serves as the log tag and also as the page name given to MobclickAgent in onResume and
     * onPause.
     */
    private String TAG = "SettingsActivity.class";
    /**
     * In each ViewInject, click names a method below that takes a View; here taps on the back row
     * go to onBack.
     */
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout backRela;

    @ViewInject(id = R.id.head_photo)
    private CircleImageView head_photo;

    @ViewInject(id = R.id.shop_name)
    private TextView shop_name;

    @ViewInject(id = R.id.phone_number)
    private TextView phone_number;
    /**
     * Shows the store data status label and colour chosen in loadData.
     */
    @ViewInject(id = R.id.info_progress)
    private TextView info_progress;


    @ViewInject(click = "onExitAccount", id = R.id.exit_account)
    private TextView exit_account;

    /**
     * Unlike the rows around it, this row declares no click handler here.
     */
    @ViewInject(id = R.id.store_info_setting)
    private RelativeLayout store_info_setting;

    @ViewInject(click = "onPhoneNumber", id = R.id.rl_phone_number)
    private RelativeLayout rl_phone_number;

    @ViewInject(click = "onQualification", id = R.id.rl_shop_info)
    private RelativeLayout rl_shop_info;

    @ViewInject(click = "onIdentityAuth", id = R.id.rl_identity_auth)
    private RelativeLayout rl_identity_auth;

    @ViewInject(click = "onUpdatePass", id = R.id.rl_modify_login_password)
    private RelativeLayout rl_modify_login_password;

    @ViewInject(click = "onPayPasswordSetting", id = R.id.rl_set_pay_password)
    private RelativeLayout rl_set_pay_password;

    @ViewInject(click = "onMessageTipSetting", id = R.id.message_tip_setting)
    private RelativeLayout message_tip_setting;


    @ViewInject(click = "onCacheSetting", id = R.id.clear_cache_setting)
    private RelativeLayout clear_cache_setting;

    /**
     * Holds the size text from loadCurrentCache and is set to "0.0B" after CahceTask finishes.
     */
    @ViewInject(id = R.id.clear_cache_setting_value)
    private TextView clear_cache_setting_value;
    @ViewInject(click = "onAboutUsSetting", id = R.id.about_us_setting)
    private RelativeLayout about_us_setting;

    @ViewInject(click = "onVerson", id = R.id.rl_verson)
    private RelativeLayout rl_verson;

    @ViewInject(id = R.id.version_value)
    private TextView version_value;
    /**
     * Shared store state: loadData writes its fields in place, and the click handlers read them to
     * build their intents.
     */
    private StoreInfoOB storeInfoOB;
    /**
     * Gives access to the login user, the HTTP client and the image loader used by the requests
     * below.
     */
    private App app;
    /**
     * At most one clearing task is kept; a new one cancels the old, and onDestroy cancels whatever
     * is left.
     */
    private CahceTask cahceTask;
    /**
     * The exit confirmation and the cache confirmation share this slot, so opening one dismisses
     * the other first.
     */
    private AlertIOSDialog iosDialog = null;
    /**
     * Only dismissed in this file, from onStop and onKeyDown, whenever it is set.
     */
    private AlertCustomerDialog dialog;

    /**
     * Leaves the screen with the exit animation from BaseActivity.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        StatusBarUtil.setStatusBarColor(this, R.color.white);//设置颜色
        // storeInfoOB is always unset when onCreate runs, so this creates it before onResume calls
        // loadData, which writes into it without a null check.
        if (storeInfoOB == null) {
            storeInfoOB = new StoreInfoOB();
        }
        // Assumes the application class is App; any other class would make this cast throw.
        app = ((App) getApplicationContext());
        String phoneVersion = getVersionName();
        // Prefixes the version name, so "1.2.0" shows as "V1.2.0".
        version_value.setText("V" + phoneVersion);
        // The size text is measured only once here; onResume does not measure it again.
        loadCurrentCache();
    }

    /**
     * Asks for confirmation before logging out; only the positive button calls loginOut, and the
     * cancel listener is empty.
     */
    public void onExitAccount(View view) {
        try {
            // Any earlier dialog is dismissed so that only one is tracked at a time.
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            iosDialog = new AlertIOSDialog(this).builder();
            iosDialog.setCancelable(true).setTitle("提示").setMsg("是否要退出示例商城?")
                    .
                            setPoBtn("退出登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loginOut();
                                }
                            })
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        } catch (Exception e) {
            // Dialog building failures are only logged, so the tap then has no visible effect.
            L.e(TAG, "onExitAccount Error:" + e.getMessage());
        }
    }

    /**
     * Copies the store fields into the extras for ShopListActivity. Each string is built with "" +
     * value, so a null field becomes the text "null", and the ternary turns that or an empty text
     * into "". For example, a null name travels as "".
     */
    public void onStoreSetting(View view) {
        Intent infoIntent = new Intent(this, ShopListActivity.class);
        String id = "" + storeInfoOB.id;
        String shop_front_pic = "" + storeInfoOB.shop_front_pic;
        String name = "" + storeInfoOB.name;
        String mobile = "" + storeInfoOB.mobile;
        int has_pay_password = storeInfoOB.has_pay_password;
        String goods_notice = "" + storeInfoOB.goods_notice;
        String user_notice = "" + storeInfoOB.user_notice;
        String system_notice = "" + storeInfoOB.system_notice;
        infoIntent.putExtra("id", "" + (TextUtils.isEmpty(id) || "null".equals(id) ? "" : id));
        infoIntent.putExtra("shop_front_pic", "" + (TextUtils.isEmpty(shop_front_pic) || "null".equals(shop_front_pic) ? "" : shop_front_pic));
        infoIntent.putExtra("name", "" + (TextUtils.isEmpty(name) || "null".equals(name) ? "" : name));
        infoIntent.putExtra("mobile", "" + (TextUtils.isEmpty(mobile) || "null".equals(mobile) ? "" : mobile));
        // "" + an int is never empty and never "null", so has_pay_password travels unchanged; for
        // example, 1 stays 1.
        infoIntent.putExtra("has_pay_password", TextUtils.isEmpty("" + has_pay_password) || "null".equals("" + has_pay_password) ? 0 : has_pay_password);
        infoIntent.putExtra("goods_notice", "" + (TextUtils.isEmpty(goods_notice) || "null".equals(goods_notice) ? "" : goods_notice));
        infoIntent.putExtra("user_notice", "" + (TextUtils.isEmpty(user_notice) || "null".equals(user_notice) ? "" : user_notice));
        infoIntent.putExtra("system_notice", "" + (TextUtils.isEmpty(system_notice) || "null".equals(system_notice) ? "" : system_notice));
        startActivity(infoIntent);
        onEnterAnima();
    }

    /**
     * This and the next handlers open their screens with no extras and play the enter animation.
     */
    public void onPhoneNumber(View view) {
        startActivity(new Intent(this, UpdateOldPhoneActivity.class));
        onEnterAnima();
    }

    public void onIdentityAuth(View view) {
        startActivity(new Intent(this, SeaCardIdActivity.class));
        onEnterAnima();
    }

    public void onQualification(View view) {
        startActivity(new Intent(this, QualificationActivity.class));
        onEnterAnima();
    }

    public void onUpdatePass(View view) {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
        onEnterAnima();
    }

    /**
     * Picks the password screen title from has_pay_password: 0 means set, 1 means reset, and any
     * other value sends no titleText extra.
     */
    public void onPayPasswordSetting(View view) {

        try {
            // Guards against a missing store object by showing a toast and leaving the screen.
            if (storeInfoOB == null) {
                ToastUtil.show("数据信息异常,请重新进入");
                onBackAnima();
                return;
            }
            int has_pay_password = storeInfoOB.has_pay_password;
            Intent intent = new Intent(this, UpdatePayPasswordActivity.class);
            // mobile is read as it is now, so it can still be null if loadData has not yet
            // succeeded.
            intent.putExtra("accountNumber", storeInfoOB.mobile);

            if (has_pay_password == 0) {
                intent.putExtra("titleText", "设置支付密码");
            } else if (has_pay_password == 1) {
                intent.putExtra("titleText", "重置支付密码");
            }
            startActivity(intent);
            onEnterAnima();
        } catch (Exception e) {
            L.e(TAG, "onPayPasswordSetting Error：" + e.getMessage());
        }
    }

    /**
     * Unlike onStoreSetting, these use plain "" + value, so a null notice arrives as the text
     * "null".
     */
    public void onMessageTipSetting(View view) {
        Intent intent = new Intent(this, MessageNoticeActivity.class);
        intent.putExtra("goods_notice", "" + storeInfoOB.goods_notice);
        intent.putExtra("user_notice", "" + storeInfoOB.user_notice);
        intent.putExtra("system_notice", "" + storeInfoOB.system_notice);
        startActivity(intent);
        onEnterAnima();
    }

    public void onCacheSetting(View view) {
        try {
            // The folder is created first so getFolderSize always measures an existing directory.
            // The dialog only appears when the measured folders hold more than 0 bytes.
            File file = new File(Settings.CACHEDIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            // This checks Settings.CACHEDIR together with the app cache folders that
            // clearAllCache empties.
            long cacheSize = CacheDataManager.getFolderSize(file) + CacheDataManager.getFolderSize(getCacheDir());
            // Android returns null here when external storage is unavailable, so that folder is
            // only added when it exists.
            File externalCache = getExternalCacheDir();
            if (externalCache != null) {
                cacheSize += CacheDataManager.getFolderSize(externalCache);
            }
            if (cacheSize > 0) {
                if (iosDialog != null) {
                    iosDialog.dismiss();
                    iosDialog = null;
                }
                iosDialog = new AlertIOSDialog(this).builder();
                iosDialog.setTitle("清除缓存").setMsg("是否删除缓存?")
                        .
                                setNeBtn("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                        .setPoBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancels any task that is still running before starting a new
                                // one, so that two clears never overlap.
                                if (cahceTask != null) {
                                    if (!cahceTask.isCancelled()) {
                                        cahceTask.cancel(true);
                                    }
                                    cahceTask = null;
                                }
                                // The progress shown here is closed in CahceTask.onPostExecute.
                                showProgress();
                                cahceTask = new CahceTask();
                                cahceTask.execute();
                            }
                        }).show();
            } else {
                ToastUtil.show("无缓存");
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Puts the formatted total cache size from CacheDataManager into the label; if that fails, the
     * error is logged and the label keeps its old text.
     */
    private void loadCurrentCache() {
        try {
            clear_cache_setting_value.setText("" + CacheDataManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            L.e(TAG, "loadCurrentCache Error:" + e.getMessage());
        }

    }

    public void onAboutUsSetting(View view) {
        startActivity(new Intent(this, AboutOurActivity.class));
        onEnterAnima();
    }

    public void onVerson(View view) {
        startActivity(new Intent(this, VersionInfoAcitvity.class));
        onEnterAnima();
    }


    /**
     * Runs on every onResume, so the header refreshes each time a sub-screen returns here.
     */
    public void loadData() {
        try {
            // Without a login user, checkLoginUser handles the state and no progress is shown.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            // verify is computed from the map as it stands, so the four entries above must be
            // added before it for them to be covered by it.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            // Every branch of the success callback falls through to closeProgress, including an
            // empty result or an unparseable result.
            app.mOkHttpClientUtils.post(Settings.STORES_STORES_INFO, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        L.i(TAG, "result:" + result);
                        ResponseBodyOB infoData = JsonUtils.getStoreInfo(result);
                        if (infoData != null) {
                            // resultCode 1 means success, 10 means the login has expired, and any
                            // other code shows the server message.
                            if (infoData.resultCode == 1) {
                                BodyOB bodyOb = infoData.body;
                                if (bodyOb != null) {
                                    StoreInfoOB info = bodyOb.infoOB;
                                    if (info != null) {
                                        // Fields are copied into the existing object rather than
                                        // replacing it, so the handlers keep reading the same
                                        // storeInfoOB instance.
                                        storeInfoOB.system_notice = info.system_notice;
                                        storeInfoOB.user_notice = info.user_notice;
                                        storeInfoOB.goods_notice = info.goods_notice;
                                        storeInfoOB.has_pay_password = info.has_pay_password;
                                        storeInfoOB.id = info.id;
                                        storeInfoOB.mobile = info.mobile;
                                        storeInfoOB.name = info.name;
                                        storeInfoOB.shop_front_pic = info.shop_front_pic;
                                        // Views are updated only for non-empty values, so an empty
                                        // field leaves the earlier text or image on screen.
                                        if (!TextUtil.isEmpty(storeInfoOB.shop_front_pic)) {
                                            app.imageLoader.displayImage(storeInfoOB.shop_front_pic, head_photo);
                                        }
                                        if (!TextUtil.isEmpty(storeInfoOB.name)) {
                                            shop_name.setText(storeInfoOB.name);
                                        }
                                        if (!TextUtil.isEmpty(storeInfoOB.mobile)) {
                                            phone_number.setText(storeInfoOB.mobile);
                                        }
                                        storeInfoOB.data_status = info.data_status;
                                        storeInfoOB.data_status_name = info.data_status_name;
                                        // Status 0 or 1 gives a red label, 2 gives a blue one, and
                                        // any other value leaves the label unchanged.
                                        if (info.data_status == 0) {
                                            info_progress.setText("(未完善)");
                                            info_progress.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.bar_red));
                                        }
                                        if (info.data_status == 1) {
                                            info_progress.setText("(审核中)");
                                            info_progress.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.bar_red));
                                        }
                                        if (info.data_status == 2) {
                                            info_progress.setText("(已完善)");
                                            info_progress.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.actionsheet_blue));
                                        }
                                        // Stores the password state under HAS_PAY_PASSWORD_NAME: 0
                                        // is saved as "-1" and 1 as "1", while any other value
                                        // saves no has_pay_password key. id is added only while a
                                        // login user is still present.
                                        int has_pay_password = info.has_pay_password;
                                        Map<String, String> map = new HashMap<>();
                                        if (app.getmLoginUser() != null) {
                                            map.put("id", "" + app.getmLoginUser().id);
                                        }
                                        if (has_pay_password == 0) {
                                            map.put("has_pay_password", "-1");
                                        } else if (has_pay_password == 1) {
                                            map.put("has_pay_password", "1");
                                        }
                                        SharePreUtils.putMap(getApplicationContext(), map, Settings.HAS_PAY_PASSWORD_NAME);
                                    }
                                }

                            } else if (infoData.resultCode == 10) {
                                // An expired login relaunches MainActivity with the exit and login
                                // flags, finishes this screen and tells the user to log in again.
                                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                finish();
                                Toast.makeText(SettingsActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtil.show("" + infoData.resultMessage);
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the progress; the header keeps its current
                    // content.
                    closeProgress();
                }
            });

        } catch (Exception e) {
            // Also closes the progress in case the exception came after showProgress.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onStop() {
        // Dismisses both dialogs so they do not stay tied to a window that is no longer visible.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These analytics calls are paired with the ones in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so this screen's views are not touched after
        // it is destroyed.
        if (cahceTask != null) {
            cahceTask.cancel(true);
            cahceTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the custom dialog first, then the iOS-style dialog, and only then
        // leaves; super.onKeyDown is still called for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
                dialog = null;
            } else if (iosDialog != null && iosDialog.isShow()) {
                iosDialog.dismiss();
                iosDialog = null;
            } else {
                onBackAnima();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Inner class, so it can reach the cache label and closeProgress of the activity that started
     * it.
     */
    class CahceTask extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            // If CACHEDIR is missing, the task returns without clearing anything else;
            // onCacheSetting creates that folder before offering to clear. Both paths return true.
            File file = new File(Settings.CACHEDIR);
            if (!file.exists()) {
                return true;
            }
            CacheDataManager.clearAllCache(getApplicationContext());
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A null result gives the error toast, true gives success, and false gives the failure
            // toast.
            if (result == null) {
                ToastUtil.show("删除异常");
            } else if (result) {
                // Shows zero directly instead of measuring the folders again.
                clear_cache_setting_value.setText("0.0B");
                ToastUtil.show("清除成功");
            } else {
                ToastUtil.show("清除失败");
            }
            closeProgress();
        }
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.BRAND);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            // device_code uses DeviceUtils.getUniqueId and falls back to NetWorkUtils.getDeviceID
            // when that id is empty.
            String openUDIDMd5 = DeviceUtils.getUniqueId(this);
            if (!TextUtil.isEmpty(openUDIDMd5)) {
                map.put("device_code", openUDIDMd5);
            } else {
                map.put("device_code", NetWorkUtils.getDeviceID());
            }
            // Added last, as in loadData, so the verify value is computed over all the other
            // entries.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post("" + Settings.STORES_LOGOUT, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "注销:" + result);
                    ResponseBodyOB loginOut = JsonUtils.getLoginOut(result);
                    if (loginOut != null) {
                        // On success the in-memory user is cleared first, and then the stored
                        // user, the exit flag, the analytics profile and the app count are handled
                        // in turn.
                        if (loginOut.resultCode == 1) {
                            Settings.IS_EXIT = false;
                            app.setClearmLoginUser();
                            //聊天

                            ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                                @Override
                                public void onSuccess() {
                                    SPUtils.getInstance(SettingsActivity.this).getString(Settings.HY_CUSTOMER_GROUP,"");
                                    SPUtils.getInstance(SettingsActivity.this).getString(Settings.HY_CUSTOMER,"");

                                }

                                @Override
                                public void onError(int code, String errorMsg) {

                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }
                            });
                            Hawk.delete("userInfo");
                            SharedPreferences preferences2 = getApplicationContext().getSharedPreferences(Settings.IS_EXIT_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = preferences2.edit();
                            // commit writes the exit flag synchronously, before MainActivity is
                            // started below.
                            editor2.putBoolean(Settings.IS_EXIT_TAG, true);
                            editor2.commit();
                            MobclickAgent.onProfileSignOff();
                            App.getInstance().clesrCount();
                            Hawk.delete("userInfo");
                            SharePreUtils.removeValueByKey(SettingsActivity.this, "LoginUser");

                            // Relaunches MainActivity with App_Exit and App_Login set, then
                            // finishes this screen.
                            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        } else if (loginOut.resultCode == 10) {
                            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            finish();
                            Toast.makeText(SettingsActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();

                        } else {
                            ToastUtil.show("" + loginOut.resultMessage);
                        }
                    } else {
                        // A response that cannot be parsed shows a generic interface error toast.
                        ToastUtil.show("接口异常");
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {

                    // A failed request only closes the progress, and the user stays logged in
                    // locally.
                    closeProgress();
                }
            });

        } catch (Exception e) {
            // Logs the error and closes any progress already shown.
            L.e(TAG, "loginOut Error:" + e.getMessage());
            closeProgress();
        }
    }
}
