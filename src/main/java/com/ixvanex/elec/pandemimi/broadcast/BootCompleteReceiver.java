/*
 * Receives broadcasts and only logs that onReceive ran. The class is marked deprecated.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.support.utils.L;

/**
 * 开机广播接收器
 */
@Deprecated
public class BootCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = "BootCompleteReceiver.class";

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e(TAG, "onReceive");
    }
}
