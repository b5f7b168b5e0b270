/*
 * Fetches the red-packet pop-up data from the server and hands it to the UI through EventBus. When
 * no user is logged in, it posts a RedEvent with resultCode 2 at once and makes no request.
 * Otherwise it posts the user's id, token and a device id to the coupon pop-up endpoint. The reply
 * is parsed straight into a RedEvent and posted on the default EventBus for subscribers to show.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.ob_event.RedEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 广播:红包弹出框
 */
public class RedPacketReceiver extends BroadcastReceiver {
    private String TAG = RedPacketReceiver.class.getName();

    /**
     * The action string is used both to register and to send the broadcast, and must match in
     * onReceive.
     */
    public static String action = "com.ixvanex.elec.pandemimi.broadcast.RedPacketReceiver";
    private Context context;
    private RedPacketReceiver receiver;

    public RedPacketReceiver(Context context) {
        this.context = context;
        receiver = this;
    }

    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered not exported, so only broadcasts sent within
            // this app arrive.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void sendMessage() {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context mContext, Intent intent) {
        // The null checks guard only this login test; the lines after it read intent and mContext
        // directly.
        if (intent != null && mContext != null) {
            //用户没有登录
            if (((App) mContext.getApplicationContext()).getmLoginUser() == null) {
                RedEvent redEvent = new RedEvent();
                // resultCode 2 is the value subscribers receive for the not-logged-in case, and it
                // is sent without any server call.
                redEvent.resultCode = 2;
                EventBus.getDefault().post(redEvent);
                return;
            }
        }
        String mAction = intent.getAction();
        if (!TextUtils.isEmpty(mAction) && action.equals(mAction)) {
            //红包弹出框
            App app = (App) mContext.getApplicationContext();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);//app类型
            params.put("app_version", Settings.APP_VERSION);//app版本
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            } else {
                params.put("area_code", "" + Settings.AREA_CODE);
            }
            // device_token comes from DeviceUtils.getUniqueId and is sent along with the login
            // fields.
            params.put("device_token", "" + DeviceUtils.getUniqueId(mContext.getApplicationContext()));

            // verify must be added last so that it is computed over every other request key.
            params.put("verify", StringUtils.convertToVerify(params));
            String parmaUrl = StringUtils.convertToJsonParams(params);
            L.e(TAG, "红包弹出框:" + parmaUrl);
            app.mOkHttpClientUtils.post(Settings.NEW_INDEX_HOME_COUPON_POP, parmaUrl, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "红包弹出框Receiver:" + result);
                    try {
                        // The whole reply body is deserialized with Gson into RedEvent. A parse
                        // error is printed and nothing is posted, and a null result is not posted
                        // either.
                        RedEvent redBean = GsonImpl.get().toObject(result, RedEvent.class);
                        if (redBean != null) {
                            EventBus.getDefault().post(redBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {

                }
            });

        }
    }
}
