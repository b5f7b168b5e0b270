/*
 * Pauses the shared AudioPlayer when audio focus is lost. On regaining focus it restarts the
 * player only if a transient loss had paused it.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点：失去焦点时暂停播放，重新获得时恢复
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    /**
     * True only between a transient loss that paused active playback and the next focus gain.
     */
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns true only if focus is granted; this instance is the registered listener, and
     * abandonAudioFocus releases focus with the same instance.
     */
    public boolean requestAudioFocus() {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any other value, such as a duckable loss, leaves the player unchanged.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (isPausedByFocusLossTransient) {
                    AudioPlayer.get().startPlayer();
                }
                isPausedByFocusLossTransient = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss pauses without setting the flag, so a later gain does not
                // restart playback.
                AudioPlayer.get().pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (AudioPlayer.get().isPlaying()) {
                    AudioPlayer.get().pausePlayer(false);
                    isPausedByFocusLossTransient = true;
                }
                break;
        }
    }
}
