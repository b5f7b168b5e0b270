/*
 * Keeps a locally saved flag, recording whether the logged-in store has a pay password, in step
 * with the server. A caller builds the receiver with a context and calls registerAction to listen
 * for the action string. A later sendMessage broadcasts that action inside the app's own package.
 * onReceive then posts the user's id and token to the store-info endpoint and compares the reply's
 * has_pay_password with the id and flag saved in a shared-preferences file, rewriting them when
 * either differs. A reply with code 10 sends the user back to MainActivity to log in again.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;

import java.util.HashMap;
import java.util.Map;

public class PayPasswordReceiver extends BroadcastReceiver {

    private static final String TAG = "PayPasswordReceiver.class";
    /**
     * One string is used for registering, sending and matching in onReceive, so changing it
     * changes all three together.
     */
    public static String action = "com.ixvanex.elec.pandemimi.broadcast.PayPasswordReceiver";
    private Context context;
    /**
     * Holds this instance so registerAction can pass the receiver itself to registerReceiver.
     */
    private PayPasswordReceiver receiver;
    /**
     * Set again on every onReceive from the application context that the broadcast arrives with.
     */
    private App app;

    public PayPasswordReceiver(Context context) {
        this.context = context;
        receiver = this;
    }

    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // RECEIVER_NOT_EXPORTED exists from API 33, so there the receiver is registered for this
        // app's broadcasts only; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void sendMessage() {
        Intent intent = new Intent(action);
        // Setting the package makes the broadcast go only to this app, which a not-exported
        // receiver needs in order to get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // Any exception thrown here or before the request is sent, for example when
            // getmLoginUser() is null, is caught at the bottom and dropped, so no request goes
            // out.
            app = (App) context.getApplicationContext();
            if (intent == null) return;
            if (action.equals(intent.getAction().toString())) {
                //请求店铺详情
                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);//app类型
                params.put("app_version", Settings.APP_VERSION);//app版本
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                // The verify value is built from the map after the other four keys are in it, so
                // any new request key must be put before this line.
                params.put("verify", StringUtils.convertToVerify(params));
                String json = StringUtils.convertToJsonParams(params);
                app.mOkHttpClientUtils.post(Settings.STORES_STORES_INFO, json, new ReqCallBack<String>() {

                    @Override
                    public void onReqSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            L.e(TAG, "" + result);
                            ResponseBodyOB ob = JsonUtils.getStoreInfo(result);
                            if (ob == null) return;
                            // Code 1 is success; only then are body and infoOB read, and a null at
                            // either level ends the callback.
                            if (ob.resultCode == 1) {
                                BodyOB body = ob.body;
                                if (body == null) return;
                                StoreInfoOB infoOb = body.infoOB;
                                if (infoOb == null) return;
                                int has_pay_password = infoOb.has_pay_password;

                                // Reads every entry of the preference file that stores the last
                                // known id and flag.
                                Map<String, ?> has_pay_password_map = SharePreUtils.getAll(context.getApplicationContext(), Settings.HAS_PAY_PASSWORD_NAME);
                                //与服务器现有的id胡has_pay_password进行比较
                                if (has_pay_password_map != null && has_pay_password_map.size() == 2) {
                                    String id = (String) has_pay_password_map.get("id");
                                    String pay_password = (String) has_pay_password_map.get("has_pay_password");
                                    if (app.getmLoginUser() == null) return;
                                    // Rewrites when the saved id is empty or belongs to another
                                    // user, or the saved flag is empty or differs from the
                                    // server's value. Example: saved id "12" and flag "1",
                                    // logged-in user 12, server value 1, so nothing changes; if
                                    // user 15 logs in, the file is rewritten with id 15.
                                    if (TextUtils.isEmpty(id) || !id.equals(app.getmLoginUser().id) || (TextUtils.isEmpty(pay_password) || !pay_password.equals("" + has_pay_password))) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", "" + app.getmLoginUser().id);
                                        // Server value 0 is saved as "-1" and 1 as "1"; any other
                                        // value saves the id alone.
                                        if (has_pay_password == 0) {
                                            map.put("has_pay_password", "-1");
                                        } else if (has_pay_password == 1) {
                                            map.put("has_pay_password", "1");
                                        }
                                        SharePreUtils.putMap(context.getApplicationContext(), map, Settings.HAS_PAY_PASSWORD_NAME);
                                    }

                                }
                            } else if (ob.resultCode ==10){
                                //登录过期，重新登录
                                Intent myIntent = new Intent(context, MainActivity.class);
                                // NEW_TASK is required because the activity is started from a
                                // receiver's context rather than from an Activity.
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The App_Exit and App_Login extras are left for MainActivity to
                                // act on.
                                myIntent.putExtra("App_Exit", true);
                                myIntent.putExtra("App_Login", true);
                                context.startActivity(myIntent);
                                Toast.makeText(context,"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                            }else{
                                // Any other code shows the server's own message, or "null" when it
                                // has none.
                                Toast.makeText(context, ""+ob.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                    }
                });
            }
        } catch (Exception e) {
        }

    }
}
