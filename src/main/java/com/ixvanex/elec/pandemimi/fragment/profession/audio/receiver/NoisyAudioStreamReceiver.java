/*
 * Pauses the shared AudioPlayer, if it is playing, whenever a broadcast arrives. The intent's
 * action is not checked, so the filter it is registered with decides which broadcasts count.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;

/**
 * 耳机拔出（音频输出变为外放）时暂停播放
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
    }
}
