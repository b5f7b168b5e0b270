/*
 * When created, schedules a repeating alarm whose PendingIntent targets MyPushIntentService. It
 * skips this when Helper reports that NotificationService is already running. The service cannot
 * be bound.
 */
package com.umeng.message.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.base.support.utils.L;

/**
 * 项目原生service （Compat）
 */

public class PushService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        boolean is_Run = Helper.isServiceRunning(getApplicationContext(), NotificationService.class.getName());
        // The early return means no alarm is set while NotificationService runs.
        if (is_Run) {

            return;
        }
        L.e("PushService", "PushService onCreate");

        // 启动定时alarm
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(PushService.this, MyPushIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every onCreate.
        // setRepeating then replaces the earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 60 × 1000 = 60000 ms, so the interval is one minute.
        int time = 60 * 1000;
        // ELAPSED_REALTIME does not wake the device. The first trigger is due immediately, at the
        // current elapsed time.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                time, pi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
