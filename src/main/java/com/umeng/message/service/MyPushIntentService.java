/*
 * Handles each incoming push: the JSON in the "body" extra is parsed into a UMessage, a click is
 * reported to UTrack, the unread counter kept on App is raised by one, and a notification is
 * posted. Tapping the notification fires a one-shot broadcast that carries the raw JSON and the
 * extra "msg" value to NotificationReceiver. Any exception, such as malformed JSON or a
 * non-numeric custom field, ends the handler with no notification.
 */
package com.umeng.message.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.base.support.app.App;
import com.base.support.notification.NotificationUtils;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.commonsdk.debug.UMRTLog;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟推送接收类
 */

public class MyPushIntentService extends UmengMessageService {

    /**
     * 记录未读消息数量（会话数）
     */
    private int countBadge = App.countBadge;

    /**
     * The fully qualified class name.
     */
    private static final String TAG = MyPushIntentService.class.getName();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            //通过 "body" 取得消息体
            String message = intent.getStringExtra("body");
            // new JSONObject throws on a null or malformed body, which jumps straight to the catch
            // below.
            UMessage msg = new UMessage(new JSONObject(message));
            // 获取消息内容
            UMRTLog.e(TAG, "message=" + message);
            // 获取自定义key-value
            UMRTLog.e(TAG, "custom=" + msg.custom);
            // 获取消息标题
            UMRTLog.e(TAG, "title=" + msg.title);
            // 获取消息内容
            UMRTLog.e(TAG, "text=" + msg.text);

            L.e(TAG, "message:" + message);


            // Stays "" when the message has no extra map, and becomes null when the map lacks a
            // "msg" key.
            String result = "";

            if (msg.extra != null) {
                Map<String, String> extra = msg.extra;
                result = extra.get("msg");
            }

            // The click is recorded here, when the message arrives, not when the notification is
            // tapped.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);// 自定义消息的点击统计

            // This action equals NotificationReceiver.action. The intent names no component, so it
            // reaches whichever receiver is registered for that action.
            Intent broadCastAlarmIntent = new Intent("com.umeng.message.service.NotificationReceiver");
            broadCastAlarmIntent.putExtra("message", message);
            broadCastAlarmIntent.putExtra("result", result);
            // Extras are not part of PendingIntent identity, so each notification gets its own
            // request code; FLAG_ONE_SHOT lets it fire once.
            PendingIntent broadCastAlarmPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    (int) System.currentTimeMillis(), broadCastAlarmIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            // Read, increment, write back: a stored count of 3 becomes 4. The field's initial
            // value is replaced before it is used.
            countBadge = App.getInstance().getCount();
            countBadge = countBadge + 1;
            App.getInstance().setCount(countBadge);

            // 显示通知，点击后广播给 NotificationReceiver
            NotificationUtils mNotificationUtils = new NotificationUtils(context);
            // Integer.parseInt throws on a null or non-numeric custom value. That is caught below,
            // so no notification appears.
            mNotificationUtils.showStartNotification(Integer.parseInt(msg.custom), msg.msg_id, msg.ticker,
                    R.drawable.compnay_logo, msg.title, msg.text, broadCastAlarmPendingIntent);

        } catch (Exception e) {
            UMRTLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
