/*
 * Turns a push-notification payload into navigation to either the flash-sale screen or the
 * activity list. The payload string travels in the "result" extra from sendMessage to onReceive,
 * where StringUtils.getPushActMsg parses it. Its kill_id is posted to the kill-status endpoint,
 * and body.status in the reply picks the screen: 1 opens SeckillAcitvity, 0 opens
 * DiscountActActivity, and any other value opens nothing. Two checks on whether the app is running
 * decide how the screen is started: either the target alone, or a start or launch screen first
 * with the target stacked on top.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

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
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.UpushSekActOB;
import com.umeng.message.service.Helper;

import java.util.Map;

public class SeckillOrActReceiver extends BroadcastReceiver {

    private static final String TAG = "SeckillOrActReceiver.class";
    /**
     * This action string links sendMessage, registerAction and the match in onReceive.
     */
    public static String action = "com.ixvanex.elec.pandemimi.broadcast.SeckillOrActReceiver";
    private Context context;
    private SeckillOrActReceiver receiver;
    private App app;

    public SeckillOrActReceiver(Context context) {
        this.context = context;
        receiver = this;
    }

    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered not exported, so only this app's broadcasts
            // reach it.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void sendMessage(String result) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // The raw push payload goes in the "result" extra, which onReceive reads back under the
        // same key.
        intent.putExtra("result",result);
        context.sendBroadcast(intent);
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) return;
        if (action.equals(intent.getAction().toString())) {
            String msgResult = intent.getStringExtra("result");
            L.e(TAG,"msgResult:"+msgResult);
            // A payload that getPushActMsg cannot turn into an object ends handling, and no
            // request is made.
            UpushSekActOB pushActMsg = StringUtils.getPushActMsg(msgResult);
            if (pushActMsg == null) return;


            app = (App) context.getApplicationContext();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);//app类型
            params.put("app_version", Settings.APP_VERSION);//app版本
            // A logged-in user sends id and token; otherwise the request carries
            // Settings.AREA_CODE instead.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            } else {
                params.put("area_code", "" + Settings.AREA_CODE);
            }
            params.put("kill_id", "" + pushActMsg.getKill_id());
            // verify is computed after kill_id and every other key are in the map.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG,"json:"+json);
            app.mOkHttpClientUtils.post("" + Settings.SECKILL_CHECK_KILL_STATUS, json, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"秒杀或是活动的广播请求:"+result);
                    ResponseBodyOB ob = JsonUtils.getSeckillActStatus(result);
                    // Anything other than code 1 with a body ends handling quietly and opens no
                    // screen.
                    if (ob == null || ob.resultCode != 1 || ob.body == null) return;
                    //status为0表示活动 status为1表示秒杀
                    int status = ob.body.status;
                    try {
                        // Three branches follow: the first check passes and the second fails, both
                        // pass, or the first fails. Each branch opens the screen that status
                        // picks.
                        if (SystemUtils.isAppAlive(App.getInstance(), "com.ixvanex.elec.pandemimi")) {
                            if (!Helper.isAppRunning(context)) {
                                Intent mainIntent = new Intent(context, StartPageActivity.class);
                                // NEW_TASK is needed to start activities from a receiver context;
                                // RESET_TASK_IF_NEEDED is added to the start-page intent.
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);


                                if (status == 1) {
                                    //秒杀
                                    boolean isAlive = ActivityStack.getInstance().isAlive("SeckillAcitvity");
                                    Intent iSecKill = new Intent(context, SeckillAcitvity.class);
                                    iSecKill.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    Intent[] intents = new Intent[]{
                                            mainIntent, iSecKill
                                    };
                                    // startActivities builds a back stack from the array: the last
                                    // intent ends up on top, and pressing back returns to the
                                    // start page created beneath it.
                                    context.startActivities(intents);
                                } else if (status == 0) {
                                    //活动列表页面
                                    boolean discountAlive = ActivityStack.getInstance().isAlive("DiscountActActivity");
                                    Intent iDiscount = new Intent(context, DiscountActActivity.class);
                                    iDiscount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Intent[] intents = new Intent[]{
                                            mainIntent, iDiscount
                                    };
                                    context.startActivities(intents);
                                }
                            } else {
                                //app已经打开,点击通知跳转相关页面
                                if (status == 1) {//秒杀
                                    boolean isAlive = ActivityStack.getInstance().isAlive("SeckillAcitvity");
                                    Intent alreadyIntent = new Intent(context, SeckillAcitvity.class);
                                    alreadyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Here only the target screen is started, with no start page
                                    // under it.
                                    context.startActivity(alreadyIntent);
                                } else if (status == 0) {//活动列表页面
                                    boolean discountAlive = ActivityStack.getInstance().isAlive("DiscountActActivity");
                                    Intent iDiscount = new Intent(context, DiscountActActivity.class);
                                    iDiscount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(iDiscount);
                                }
                            }
                        } else {
                            //启动app，点击通知跳转相应的页面
                            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.ixvanex.elec.pandemimi");
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            if (status == 1) {
                                //秒杀
                                boolean isAlive = ActivityStack.getInstance().isAlive("SeckillAcitvity");
                                Intent iSecKill = new Intent(context, SeckillAcitvity.class);
                                iSecKill.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent[] intents = new Intent[]{
                                        mainIntent, iSecKill
                                };
                                // The launch activity is placed under the flash-sale screen, in
                                // the same order as the start-page case.
                                context.startActivities(intents);
                            } else if (status == 0) {
                                //活动列表页面
                                boolean discountAlive = ActivityStack.getInstance().isAlive("DiscountActActivity");
                                Intent iDiscount = new Intent(context, DiscountActActivity.class);
                                iDiscount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent[] intents = new Intent[]{
                                        mainIntent, iDiscount
                                };
                                // The launch activity is placed under the activity list in the
                                // same way.
                                context.startActivities(intents);
                            }
                        }
                    } catch (Exception e) {
                        // Errors from either check or from starting an activity are logged only.
                        L.e(TAG,""+e.getMessage());
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On a failed status request only the error is logged, and no screen opens.
                    L.e(TAG,"秒杀或是活动的广播请求errorMsg:"+errorMsg);
                }
            });
        }
    }
}
