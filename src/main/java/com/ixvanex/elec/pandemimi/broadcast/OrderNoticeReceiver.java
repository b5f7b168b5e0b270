/*
 * Sends a notice id to the server's STORES_NOTICE_DETAIL endpoint when its action is broadcast,
 * and on success tells screens through EventBus. onReceive reads notice_id and position, builds a
 * verified request for a logged-in user, and on code 1 posts an OrderNoticeEventOB carrying both
 * values with isNotice set. The event object lives in a field that each broadcast replaces, and
 * the response callback fills in and posts whatever object that field holds when it runs.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.OrderNoticeEventOB;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 已读未读操作
 */
@Deprecated
public class OrderNoticeReceiver extends BroadcastReceiver {

    private String TAG = "OrderNoticeReceiver.class";

    public static String ACTION = "com.ixvanex.elec.pandemimi.broadcast.OrderNoticeReceiver";

    private App app;
    /**
     * Recreated at the start of every onReceive, before the action is checked; the response
     * callback writes into whichever instance this field holds when the response arrives.
     */
    private OrderNoticeEventOB noticeEventOB;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            // A missing notice_id is null and is sent as the text "null"; a missing position is -1
            // and is passed on unchanged in the event.
            String notice_id = intent.getStringExtra("notice_id");
            int position = intent.getIntExtra("position", -1);
            noticeEventOB = new OrderNoticeEventOB();
            if (!TextUtils.isEmpty(action) && ACTION.equals(action)) {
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
                        // notice_id is put before verify is computed, so verify covers it along
                        // with the login fields.
                        requestParams.put("notice_id", "" + notice_id);
                        //校验参数
                        String verify_md5 = StringUtils.convertToVerify(requestParams);
                        requestParams.put("verify", verify_md5);
                        //APP转json
                        String Params = StringUtils.convertToJsonParams(requestParams);

                        app.mOkHttpClientUtils.post(Settings.STORES_NOTICE_DETAIL, Params, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    L.e(TAG, "result:" + result);
                                    ResponseBodyOB bodyOB = JsonUtils.getOrderNoticeDelate(result);
                                    if (bodyOB != null) {
                                        if (bodyOB.resultCode == 1) {
                                            // Code 1 sets isNotice and returns the list position
                                            // and notice id to listeners.
                                            noticeEventOB.isNotice = true;
                                            noticeEventOB.position = position;
                                            noticeEventOB.notice_id = notice_id;
                                            EventBus.getDefault().post(noticeEventOB);
                                        } else if (bodyOB.resultCode == 10) {
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("App_Exit", true);
                                            intent.putExtra("App_Login", true);
                                            context.startActivity(intent);
                                            Toast.makeText(context, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(context, bodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // A failed request only shows a fixed toast, and no event is
                                // posted.
                                Toast.makeText(context, "添加到进货单失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } catch (Exception e) {
                        // Errors while building the request are only logged.
                        L.e(TAG, "onReceive Error:" + e.getMessage());
                    }
                } else {
                    L.e(TAG, "onReceive LoginUser");
                }
            }
        }
    }
}
