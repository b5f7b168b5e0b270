/*
 * Relays playback progress from a broadcast to EventBus. On the matching action it reads five int
 * extras, each 0 when absent, and posts them as one SubjectEventbusOB.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvanex.elec.pandemimi.ob_event.SubjectEventbusOB;

import org.greenrobot.eventbus.EventBus;

public class SubjectBrocastReceiver extends BroadcastReceiver {
    private String action = "com.ixvanex.elec.pandemimi.broadcast.SubjectBrocastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals(action)) {
            int progress = intent.getIntExtra("progress", 0);
            int secProgress = intent.getIntExtra("secProgress", 0);
            int currentTime = intent.getIntExtra("currentTime", 0);
            int totalTime = intent.getIntExtra("totalTime", 0);
            int type = intent.getIntExtra("type", 0);
            // The constructor takes type first, then progress, secProgress, currentTime and
            // totalTime, which is not the order the extras were read in.
            SubjectEventbusOB eventbusOB = new SubjectEventbusOB(type, progress,secProgress,currentTime, totalTime);
            EventBus.getDefault().post(eventbusOB);
        }
    }
}
