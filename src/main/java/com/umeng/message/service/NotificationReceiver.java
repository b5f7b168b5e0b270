/*
 * Routes a tapped push notification to a screen. The "result" extra is parsed into an
 * UpushSekActOB and handed to App. The receiver then branches on two things: whether the app
 * process is alive, and whether the parse gave an object. A null parse always opens
 * MyMessageActivity with the raw message. A parsed object while the app is not alive opens only
 * the start page, which gets the result. A parsed object while the app is alive triggers a signed
 * server request for the kill status, whose reply opens SeckillAcitvity for status 1 or
 * DiscountActActivity for status 0. When the app is not running, the start page is stacked
 * underneath.
 */
package com.umeng.message.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.sollarix.utils.SystemUtils;

import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.dictory.StartPageActivity;
import com.ixvanex.elec.pandemimi.fragment.seckill.SeckillAcitvity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.DiscountActActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyMessageActivity;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.UpushSekActOB;

import java.util.Map;

public class NotificationReceiver extends BroadcastReceiver {

    public String TAG = "NotificationReceiver.class";

    /**
     * Must equal the action string MyPushIntentService uses when it builds its broadcast intent.
     */
    public static String action = "com.umeng.message.service.NotificationReceiver";


    /**
     * 记录未读消息数量（会话数）
     */
    private int count = App.countBadge;


    /**
     * Reassigned from the application context on every onReceive call.
     */
    private App app;

    /**
     * The result parsed for the current broadcast. Null selects the plain-message branches.
     */
    private UpushSekActOB upushSekActOB = null;


    @Override
    public void onReceive(final Context context, final Intent intent) {
        app = (App) context.getApplicationContext();

        String message = intent.getStringExtra("message");
        String result = intent.getStringExtra("result");

        // The sender passes "" or null here when the push had no "msg" extra. Which of these parse
        // to null is decided inside getPushActMsg.
        upushSekActOB = StringUtils.getPushActMsg(result);


        // The parsed object, including null, is stored before any branching, so every path below
        // runs with it already set.
        if (app != null) {
            app.setPushActMsg(upushSekActOB);
        }


        // The package name is hard-coded and must match the app's own package for this check to
        // mean anything.
        boolean is_app_alive = SystemUtils.isAppAlive(context, "com.ixvanex.elec.pandemimi");

        if (!is_app_alive) {


            Intent startPageIntent = new Intent(context, StartPageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a receiver's
            // non-activity context.
            startPageIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

            L.e(TAG, "应用退出");


            if (upushSekActOB == null) {
                String currentclassname = "MyMessageActivity";

                ActivityStack.getInstance().isAlive(currentclassname);

                Intent intent2;
                intent2 = new Intent(context, MyMessageActivity.class);
                // MyMessageActivity gets the raw push JSON, a true IS_START_MYMESSAGE flag and an
                // empty result.
                intent2.putExtra("extra", message);
                intent2.putExtra("IS_START_MYMESSAGE", true);
                intent2.putExtra("result", "");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // startActivities builds a back stack in array order, so MyMessageActivity is on
                // top and Back returns to the start page.
                context.startActivities(new Intent[]{startPageIntent, intent2});

                L.e(TAG, "应用退出 - 跳转 - MyMessageActivity");


            } else if (upushSekActOB != null) {
                // Only the start page is launched here. It gets a false flag and the raw result
                // instead of a target screen.
                startPageIntent.putExtra("extra", message);
                startPageIntent.putExtra("IS_START_MYMESSAGE", false);
                startPageIntent.putExtra("result", result);
                context.startActivity(startPageIntent);
                L.e(TAG, "应用退出 - 跳转 - SeckillOrActReceiver");
            }


        } else {


            L.e(TAG, "应用后台进驻");
            // The process is alive, so MyMessageActivity is opened directly with no start page
            // beneath it.
            if (upushSekActOB == null) {
                String currentclassname = "MyMessageActivity";

                ActivityStack.getInstance().isAlive(currentclassname);

                Intent intent2;
                intent2 = new Intent(context, MyMessageActivity.class);
                intent2.putExtra("extra", message);
                intent2.putExtra("IS_START_MYMESSAGE", true);
                intent2.putExtra("result", "");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                L.e(TAG, "应用后台进驻 - 跳转 - MyMessageActivity");


            } else if (upushSekActOB != null) {

                L.e(TAG, "应用后台进驻 - 跳转 - SeckillOrActReceiver");
                // 后台运行时直接查询秒杀或活动的状态并跳转

                final UpushSekActOB upushSekActOB = StringUtils.getPushActMsg(result);

                // Stops without any request when the second parse of result gives null.
                if (upushSekActOB == null) return;

                //获取推送的活动id 或是秒杀id

                app = (App) context.getApplicationContext();
                // The request always carries app type and version. It adds id and token for a
                // logged-in user, or area_code for a guest.
                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);

                if (app.getmLoginUser() != null) {

                    params.put("id", app.getmLoginUser().id + "");
                    params.put("token", app.getmLoginUser().token + "");
                } else {
                    params.put("area_code", Settings.AREA_CODE + "");
                }


                // The + "" turns the kill id into the string value the map needs.
                params.put("kill_id", upushSekActOB.getKill_id() + "");

                // verify is computed from the map as it stands at this point. Any parameter put
                // after this line is not covered by it, so every put must come first.
                params.put("verify", StringUtils.convertToVerify(params));
                String json = StringUtils.convertToJsonParams(params);


                // The post is asynchronous. The routing below runs in the callback, after
                // onReceive has already returned.
                app.mOkHttpClientUtils.post(Settings.SECKILL_CHECK_KILL_STATUS + "", json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "秒杀或是活动的广播请求:" + result);
                        ResponseBodyOB responseBodyOB = JsonUtils.getSeckillActStatus(result);

                        // Only resultCode 1 with a non-null body opens a screen. Any other reply
                        // ends quietly.
                        if (responseBodyOB != null && responseBodyOB.resultCode == 1) {
                            if (responseBodyOB.body != null) {
                                // Status 1 opens SeckillAcitvity and status 0 opens
                                // DiscountActActivity. Any other value opens nothing.
                                int status = responseBodyOB.body.status;
                                try {
                                    // Liveness is checked again at reply time, because the app's
                                    // state may have changed while the request was in flight.
                                    boolean app_alive = SystemUtils.isAppAlive(App.getInstance(), "com.ixvanex.elec.pandemimi");
                                    if (app_alive) {

                                        // If the app is alive but Helper reports it is not
                                        // running, the start page is stacked beneath the target
                                        // screen. Otherwise the target opens alone.
                                        boolean isRun = Helper.isAppRunning(context);
                                        if (!isRun) {
                                            Intent startPageIntent = new Intent(context, StartPageActivity.class);
                                            startPageIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            if (status == 1) {

                                                String currentclassname = "SeckillAcitvity";

                                                ActivityStack.getInstance().isAlive(currentclassname);

                                                Intent intent2;
                                                intent2 = new Intent(context, SeckillAcitvity.class);
                                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivities(new Intent[]{startPageIntent, intent2});
                                            } else if (status == 0) {
                                                String currentclassname = "DiscountActActivity";

                                                ActivityStack.getInstance().isAlive(currentclassname);

                                                Intent intent2;
                                                intent2 = new Intent(context, DiscountActActivity.class);
                                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivities(new Intent[]{startPageIntent, intent2});
                                            }
                                        } else {

                                            if (status == 1) {

                                                String currentclassname = "SeckillAcitvity";

                                                ActivityStack.getInstance().isAlive(currentclassname);

                                                Intent intent2;
                                                intent2 = new Intent(context, SeckillAcitvity.class);
                                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent2);
                                            } else if (status == 0) {
                                                String currentclassname = "DiscountActActivity";

                                                ActivityStack.getInstance().isAlive(currentclassname);

                                                Intent intent2;
                                                intent2 = new Intent(context, DiscountActActivity.class);
                                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent2);
                                            }
                                        }
                                    } else {

                                        // With the process gone, the package's launcher intent
                                        // takes the place of the StartPageActivity class as the
                                        // bottom of the stack.
                                        final PackageManager packageManager = context.getPackageManager();
                                        Intent startPageIntent = packageManager.getLaunchIntentForPackage("com.ixvanex.elec.pandemimi");
                                        startPageIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (status == 1) {

                                            String currentclassname = "SeckillAcitvity";

                                            ActivityStack.getInstance().isAlive(currentclassname);

                                            Intent intent2;
                                            intent2 = new Intent(context, SeckillAcitvity.class);
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivities(new Intent[]{startPageIntent, intent2});
                                        } else if (status == 0) {
                                            String currentclassname = "DiscountActActivity";

                                            ActivityStack.getInstance().isAlive(currentclassname);

                                            Intent intent2;
                                            intent2 = new Intent(context, DiscountActActivity.class);
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivities(new Intent[]{startPageIntent, intent2});
                                        }
                                    }
                                } catch (Exception w) {
                                    // Catches any exception thrown while routing, so it does not
                                    // escape the network callback.
                                    L.e(TAG, w.getMessage() + "");
                                }
                            }
                        }


                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request opens no screen.
                        L.e(TAG, "秒杀或是活动的广播请求errorMsg:" + errorMsg);
                    }
                });

            }


        }


    }
}
