/*
 * Replaces the local cart with the server's copy whenever its action is broadcast. registerAction
 * and sendMessage both go through LocalBroadcastManager, so the receiver hears only in-process
 * broadcasts and must be registered before sendMessage is called. For a logged-in user, onReceive
 * posts a verified request to CART_CART_INFO. On code 1 the returned list overwrites the local
 * cart through CartBuyUpdateUtils, code 10 sends the user to MainActivity to log in again, and
 * other outcomes show a toast.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.List;
import java.util.Map;

/**
 * 同步线上购物车到本地
 */

public class CartUploadBuyReceiver extends BroadcastReceiver {

    private String TAG = "CartUploadBuyReceiver.class";

    /**
     * Checked in onReceive; sendMessage attaches no extras, so the action alone triggers a sync.
     */
    public static String ACTION = "com.ixvanex.elec.pandemimi.broadcast.CartUploadBuyReceiver";
    private Context context;

    private CartUploadBuyReceiver receiver;

    /**
     * The stored context is only used to reach LocalBroadcastManager, while onReceive works with
     * the context it is given.
     */
    public CartUploadBuyReceiver(Context context) {
        this.context = context;
        this.receiver = this;
    }

    private App app;

    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Delivered only if registerAction has run on some receiver in this process; with none
     * registered, LocalBroadcastManager drops the broadcast.
     */
    public void sendMessage() {
        Intent intent = new Intent(ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && ACTION.equals(action)) {
                // app is reassigned on each broadcast and checked for a login user before any
                // request is built; without a user, only a log line is written.
                app = (App) context.getApplicationContext();

                if (app.getmLoginUser() != null) {
                    try {
                        //参数请求Map
                        Map<String, String> requestParams = new ParamsMap();
                        //校验参数
                        requestParams.put("app_type", Settings.APP_TYPE);
                        requestParams.put("app_version", Settings.APP_VERSION);
                        requestParams.put("id", "" + app.getmLoginUser().id);
                        requestParams.put("token", "" + app.getmLoginUser().token);
                        //校验参数
                        String verify_md5 = StringUtils.convertToVerify(requestParams);
                        requestParams.put("verify", verify_md5);
                        //APP转json
                        String Params = StringUtils.convertToJsonParams(requestParams);

                        app.mOkHttpClientUtils.post(Settings.CART_CART_INFO, Params, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    ResponseBodyOB buyRequestOB = JsonUtils.getOrderCartBuyData(result);
                                    if (buyRequestOB != null) {
                                        // Code 1 replaces the whole local cart with the server
                                        // list rather than merging it in; the result of
                                        // resetCartBuyData only decides which log line is written.
                                        if (buyRequestOB.resultCode == 1) {
                                            BodyOB bodyOB = buyRequestOB.body;
                                            List<CartBuyOB> buyOBs = buyRequestOB.body.buyOBs;
                                            boolean updateSuccess = CartBuyUpdateUtils.getInstance(context).resetCartBuyData(buyOBs);
                                            if (updateSuccess) L.e(TAG, "同步线上的购物车成功");
                                            else L.e(TAG, "同步线上的购物车失败");
                                        } else if (buyRequestOB.resultCode == 10) {//token过期
                                            // Code 10 starts MainActivity with App_Exit and
                                            // App_Login set, then a long toast asks the user to
                                            // log in again.
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("App_Exit", true);
                                            intent.putExtra("App_Login", true);
                                            // context is the application's here, not an Activity
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            Toast.makeText(context, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(context, buyRequestOB.resultMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // A network failure only shows a toast, and the local cart is left
                                // as it was.
                                Toast.makeText(context, "同步线上的购物车失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } catch (Exception e) {
                        // Errors while building the request are only logged; no toast is shown.
                        L.e(TAG, "onReceive Error:" + e.getMessage());
                    }
                } else {
                    L.e(TAG, "onReceive LoginUser");
                }
            }
        }
    }
}
