/*
 * A single shared audio player wraps one MediaPlayer, tracks its own state (idle, preparing,
 * playing, paused) and tells registered OnPlayerEventListener objects about start, pause, stop,
 * finish, buffering and position. init must run once before any other call, because it creates the
 * MediaPlayer, handler, focus manager and noisy receiver. play(AudioOB) saves the outgoing audio's
 * progress, then prepares the new link asynchronously. The prepared callback calls startPlayer,
 * which requests focus, seeks to the saved position and starts a 100 ms publishing loop on the
 * main thread. Progress is read and written through CartBuyUpdateUtils, keyed by course id.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.receiver.NoisyAudioStreamReceiver;
import com.ixvanex.elec.pandemimi.ob.AudioOB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {

  /**
   * State codes kept in state: 0 idle, 1 preparing, 2 playing, 3 paused.
   */
  private static final int STATE_PREPARING = 1;
  private static final int STATE_PAUSE = 3;
  private static final int STATE_PLAYING = 2;
  /**
   * Delay in milliseconds between position updates sent by mPublishRunnable.
   */
  private static final long TIME_UPDATE = 100L;
  public int state = STATE_IDLE;
  private Context context;
  private MediaPlayer mediaPlayer;
  private Handler handler;
  private final List<OnPlayerEventListener> listeners = new ArrayList<>();
  private NoisyAudioStreamReceiver noisyReceiver;
  private IntentFilter noisyFilter;
  private AudioFocusManager audioFocusManager;
  private String TAG = getClass().getSimpleName();
  private AudioOB audioOB = null;
  private static final int STATE_IDLE = 0;

  /**
   * The holder class creates the instance the first time get is called; the instance cannot be
   * used until init has run.
   */
  public static AudioPlayer get() {
    return SingletonHolder.instance;
  }

  public void init(Context context) {
    this.context = context.getApplicationContext();
    Preferences.init(context);
    audioFocusManager = new AudioFocusManager(context);
    mediaPlayer = new MediaPlayer();
    handler = new Handler(Looper.getMainLooper());
    noisyReceiver = new NoisyAudioStreamReceiver();
    noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    // Natural end of playback goes to finish, which leaves the state as paused and records the
    // progress as finished.
    mediaPlayer.setOnCompletionListener(mp -> finish());
    mediaPlayer.setOnPreparedListener(mp -> {
      // Playback starts only if the state is still preparing; a stopPlayer during preparation sets
      // it to idle, so a late prepared callback is ignored.
      if (isPreparing()) {
        startPlayer();
      }
    });
    mediaPlayer.setOnBufferingUpdateListener((mp, i) -> {
      for (OnPlayerEventListener listener : listeners) {
        listener.onBufferingUpdate(i);
      }
    });

    mediaPlayer.setOnSeekCompleteListener(mp -> {
    });
  }

  private AudioPlayer() {
  }

  private static class SingletonHolder {
    private static AudioPlayer instance = new AudioPlayer();
  }

  /**
   * 添加事件监听器
   */
  public void addOnPlayEventListener(OnPlayerEventListener listener) {
    // A listener added twice is kept once, so it gets each event once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /**
   * 移除事件监听器
   */
  public void removeOnPlayEventListener(OnPlayerEventListener listener) {
    listeners.remove(listener);
  }

  public void play(int position) {

  }

  /**
   * 根据url播放
   * @param url
   */
  public void play(String url) {
    // An empty url is ignored and leaves the state unchanged.
    if (TextUtil.isEmpty(url)) {
      return;
    }
    try {
      // reset returns the MediaPlayer to its idle state, which setDataSource requires whatever
      // state playback was in.
      mediaPlayer.reset();
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepareAsync();
      // The state changes only after prepareAsync is called; if setDataSource throws, the state
      // stays as it was.
      state = STATE_PREPARING;
    } catch (IOException e) {
      e.printStackTrace();
      ToastUtil.show("当前歌曲无法播放");
    }
  }

  public void play(AudioOB audioOB) {
    if (audioOB == null) {
      return;
    }
    try {
      // Before switching, the outgoing audio's progress is saved, but only if it has a stored
      // record.
      if (this.audioOB != null) {
        AudioOB audioEntity = CartBuyUpdateUtils.getInstance(context).getAudioEntity(this.audioOB.getCourse_id());
        if (audioEntity != null) {
          if (!audioEntity.isFinish) {
            this.audioOB.setDuration(mediaPlayer.getDuration());
            // Example: the old audio is paused at 42000 ms with an unfinished record, so 42000 is
            // saved. If the player was idle or preparing, the stored progress is written back
            // unchanged. A finished record is saved with progress 0.
            this.audioOB.setProgress(isPlaying() || isPausing() ? mediaPlayer.getCurrentPosition() : audioEntity.getProgress());
            CartBuyUpdateUtils.getInstance(context).updateAudioProgress(this.audioOB);
          } else {
            this.audioOB.setDuration(mediaPlayer.getDuration());
            this.audioOB.setProgress(0);
            CartBuyUpdateUtils.getInstance(context).updateAudioProgress(this.audioOB);
          }
        }
      }
      // The new audio replaces this.audioOB before the MediaPlayer is reset, so startPlayer later
      // reads the new audio's progress and finish flag.
      this.audioOB = audioOB;
      mediaPlayer.reset();
      mediaPlayer.setDataSource(audioOB.getLink());
      mediaPlayer.prepareAsync();
      state = STATE_PREPARING;
      CartBuyUpdateUtils.getInstance(context).initAudioProgressDB(audioOB);
    } catch (IOException e) {
      e.printStackTrace();
      ToastUtil.show("当前资源无法播放");
    }
  }

  /**
   * 暂停或播放
   */
  public void playPause() {
    // Preparing stops, playing pauses and paused resumes; idle falls back to
    // play(getPlayPosition()).
    if (isPreparing()) {
      stopPlayer();
    } else if (isPlaying()) {
      pausePlayer();
    } else if (isPausing()) {
      startPlayer();
    } else {
      play(getPlayPosition());
    }
  }

  /**
   * 开始播放
   */
  public void startPlayer() {
    // Starting is allowed only from preparing or paused; a call while playing or idle does
    // nothing.
    if (!isPreparing() && !isPausing()) {
      return;
    }

    // If focus is refused, nothing changes and no listener is told.
    if (audioFocusManager.requestAudioFocus()) {
      if (audioOB != null) {
        Log.i("ATG", audioOB.isFinish + "isFinish");
        // A finished audio restarts from 0; otherwise playback resumes at the saved progress in
        // milliseconds.
        if (!audioOB.isFinish) {
          mediaPlayer.seekTo(audioOB.getProgress());
        } else {
          mediaPlayer.seekTo(0);
        }
      }
      mediaPlayer.start();
      state = STATE_PLAYING;
      // Progress is saved right after start, before the publishing loop begins.
      updateProgress(false);
      handler.post(mPublishRunnable);
      // Registered here and unregistered in pausePlayer or finish only while playing, which keeps
      // each registration paired with one unregister.
      context.registerReceiver(noisyReceiver, noisyFilter);
      for (OnPlayerEventListener listener : listeners) {
        listener.onPlayerStart();
      }
    }
  }

  /**
   * 重置播放进度
   */
  public void resetPlayer() {
    if (!isPreparing() && !isPausing()) {
      return;
    }

    if (audioFocusManager.requestAudioFocus()) {
      if (audioOB != null) {
        audioOB.setProgress(0);
        audioOB.setFinish(false);
      }
      if (isPreparing()) {
        // onPrepared starts playback from the progress set above.
        CartBuyUpdateUtils.getInstance(context.getApplicationContext()).updateAudioProgress(audioOB);
        return;
      }
      mediaPlayer.seekTo(0);
      mediaPlayer.start();
      state = STATE_PLAYING;
      handler.post(mPublishRunnable);
      context.registerReceiver(noisyReceiver, noisyFilter);
      for (OnPlayerEventListener listener : listeners) {
        listener.onPlayerStart();
      }
      CartBuyUpdateUtils.getInstance(context.getApplicationContext()).updateAudioProgress(audioOB);
    }
  }


  /**
   * Pauses and also gives up audio focus.
   */
  public void pausePlayer() {
    pausePlayer(true);
  }

  /**
   * 暂停播放
   */
  public void pausePlayer(boolean abandonAudioFocus) {
    if (!isPlaying()) {
      return;
    }

    mediaPlayer.pause();
    state = STATE_PAUSE;
    updateProgress(false);
    // Stops the publishing loop and the noisy receiver that startPlayer registered.
    handler.removeCallbacks(mPublishRunnable);
    context.unregisterReceiver(noisyReceiver);
    if (abandonAudioFocus) {
      audioFocusManager.abandonAudioFocus();
    }
    for (OnPlayerEventListener listener : listeners) {
      listener.onPlayerPause();
    }
  }

  /**
   * 保存当前音频的播放进度
   *
   * @param isFinish
   */
  private void updateProgress(boolean isFinish) {
    try {
      AudioOB audioEntity = CartBuyUpdateUtils.getInstance(context.getApplicationContext()).getAudioEntity(audioOB.getCourse_id());
      if (audioOB == null || audioEntity == null || audioEntity.isFinish) {
        audioOB.setDuration(mediaPlayer.getDuration());
        audioOB.setProgress(mediaPlayer.getCurrentPosition());
        audioOB.setFinish(false);
        CartBuyUpdateUtils.getInstance(context.getApplicationContext()).updateAudioProgress(audioOB);
        return;
      }
      if (isFinish) {
        audioOB.setDuration(mediaPlayer.getDuration());
        audioOB.setProgress(0);
        audioOB.setFinish(true);
      } else {
        int audioProgress = CartBuyUpdateUtils.getInstance(context.getApplicationContext()).getAudioProgress(audioOB.getCourse_id());
        Log.i("TAG", audioProgress + "");
        if (audioProgress < 0) {
          audioOB.setDuration(mediaPlayer.getDuration());
          audioOB.setProgress(mediaPlayer.getCurrentPosition());
        } else {
          if (mediaPlayer.getDuration() > audioProgress) {
            audioOB.setDuration(mediaPlayer.getDuration());
            audioOB.setProgress(mediaPlayer.getCurrentPosition());
          }
        }
      }
      CartBuyUpdateUtils.getInstance(context.getApplicationContext()).updateAudioProgress(audioOB);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 停止播放
   */
  public void stopPlayer() {
    // Stopping from idle does nothing. pausePlayer acts only if playing, and reset then returns
    // both the MediaPlayer and the state to idle.
    if (isIdle()) {
      return;
    }

    pausePlayer();
    mediaPlayer.reset();
    state = STATE_IDLE;
    for (OnPlayerEventListener listener : listeners) {
      listener.onPlayerStop();
    }
  }

  public void prev() {
  }

  public void next() {
  }

  public void delete(int position) {
  }

  /**
   * 音乐播放完成
   */
  public void finish() {
    // Cleanup runs only when playing, because in the paused state pausePlayer has already done it.
    if (isPlaying()) {
      handler.removeCallbacks(mPublishRunnable);
      context.unregisterReceiver(noisyReceiver);
    }
    // The state becomes paused, not idle, so startPlayer can replay; with the finish flag set, it
    // seeks to 0.
    state = STATE_PAUSE;
    updateProgress(true);
    for (OnPlayerEventListener listener : listeners) {
      listener.onPlayerFinish();
    }
  }

  /**
   * 滚动到.
   */
  public void seekTo(int msec) {
    // Seeking is accepted only while playing or paused. The new position is stored in audioOB and
    // published at once, without waiting for the next tick.
    if (isPlaying() || isPausing()) {
      mediaPlayer.seekTo(msec);
      if (audioOB != null) {
        audioOB.setProgress(msec);
      }
      for (OnPlayerEventListener listener : listeners) {
        listener.onPublish(msec);
      }

    }
  }

  /**
   * 播放中
   */
  public boolean isPlaying() {
    return state == STATE_PLAYING;
  }

  /**
   * 暂停中
   */
  public boolean isPausing() {
    return state == STATE_PAUSE;
  }

  /**
   * 准备中
   */
  public boolean isPreparing() {
    return state == STATE_PREPARING;
  }

  public boolean isIdle() {
    return state == STATE_IDLE;
  }

  public int getAudioSessionId() {
    return mediaPlayer.getAudioSessionId();
  }

  /**
   * 获取音乐列表中当前播放音频的position
   */
  public int getPlayPosition() {
    return Preferences.getPlayPosition();
  }

  private void setPlayPosition(int position) {
    Preferences.savePlayPosition(position);
  }

  /**
   * 获取当前音频进度
   */
  public long getAudioPosition() {
    // Returns zero unless playing or paused, the only states where the MediaPlayer position is
    // read.
    return isPlaying() || isPausing() ? mediaPlayer.getCurrentPosition() : 0;
  }

  public MediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  /**
   * 每隔100毫秒通知监听器更新播放进度
   */
  private Runnable mPublishRunnable = new Runnable() {
    @Override
    public void run() {
      if (isPlaying()) {
        for (OnPlayerEventListener listener : listeners) {
          listener.onPublish(mediaPlayer.getCurrentPosition());
        }
      }
      // Reposts itself in every state and stops only through removeCallbacks in pausePlayer or finish. While
      // not playing it skips publishing.
      handler.postDelayed(this, TIME_UPDATE);
    }
  };
}
