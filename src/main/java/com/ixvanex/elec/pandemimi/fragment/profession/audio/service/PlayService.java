/*
 * Service that initializes the shared AudioPlayer when created and stops it on an ACTION_STOP
 * start command.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixvanex.elec.pandemimi.fragment.profession.audio.Actions;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;

/**
 * 音频课程播放服务：创建时初始化 AudioPlayer，收到 ACTION_STOP 时停止播放
 */
public class PlayService extends Service {

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayer.get().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service.
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action leaves playback alone.
        if (intent != null && Actions.ACTION_STOP.equals(intent.getAction())) {
            AudioPlayer.get().stopPlayer();
        }
        // The system does not recreate this service by itself after killing it.
        return START_NOT_STICKY;
    }
}
