/*
 * Records an app exit with the MobclickAgent analytics SDK when its action arrives, running
 * onKillProcess on a new thread so that onReceive returns at once.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟广播处理，退出统计
 */
@Deprecated
public class MobclickAgentReceiver extends BroadcastReceiver {

    public static String action = "com.ixvanex.elec.pandemimi.broadcast.MobclickAgentReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (intent != null && intent.getAction().equals(action)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onKillProcess(context.getApplicationContext());
                    }
                }).start();
            }
        } catch (Exception e) {
            // If checking the intent throws, for example when its action is null, the exit is
            // still recorded, but on the receiver's own thread.
            MobclickAgent.onKillProcess(context.getApplicationContext());
        }
    }
}
