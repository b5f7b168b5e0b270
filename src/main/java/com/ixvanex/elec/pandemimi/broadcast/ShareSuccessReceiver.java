/*
 * Reports a completed share to the server. On a broadcast with the matching action, it posts the
 * course_id and share_type extras to the college share-success endpoint. The request also carries
 * the app type, the version, the device model and, when a user is logged in, the user's id and
 * token. It has no constructor taking a context and no registerAction or sendMessage of its own.
 * Both the reply and any failure are ignored.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;

import java.util.Map;

@Deprecated
public class ShareSuccessReceiver extends BroadcastReceiver {
    /**
     * Private and not shared, so senders must use this exact literal as the action.
     */
    private String action = "com.ixvanex.elec.pandemimi.broadcast.ShareSuccessReceiver";
    private String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context mContext, Intent intent) {
        if (intent == null || mContext == null) {
            return;
        }
        String course_id = intent.getStringExtra("course_id");
        String share_type = intent.getStringExtra("share_type");
        String mAction = intent.getAction();
        if (!TextUtils.isEmpty(mAction) && action.equals(mAction)) {
            App app = (App) mContext.getApplicationContext();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);//app类型
            params.put("app_version", Settings.APP_VERSION);//app版本
            params.put("device_type", "" + Build.MODEL);//手机型号
            // id and token default to "", so a missing user or a null field sends an empty string
            // rather than "null".
            String id = "";
            String token = "";
            if (app.getmLoginUser() != null) {
                id = app.getmLoginUser().id == null ? "" : app.getmLoginUser().id;
                token = app.getmLoginUser().token == null ? "" : app.getmLoginUser().token;
            }
            params.put("id", id);
            params.put("token", token);
            // A missing extra is null here, and "" + null sends the text "null".
            params.put("course_id", "" + course_id);
            params.put("share_type", "" + share_type);
            // verify is added after every other key so that it covers them all.
            params.put("verify", StringUtils.convertToVerify(params));
            String parmaUrl = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.COLLEGE_SHARE_SUCCESS, parmaUrl, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                }

                @Override
                public void onReqFailed(String errorMsg) {
                }
            });
        }
    }
}
