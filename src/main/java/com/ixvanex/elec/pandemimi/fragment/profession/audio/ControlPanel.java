/*
 * A single shared playback panel shows the title, cover, elapsed time and total time of the
 * current course audio, and drives AudioPlayer through its play and close buttons. init binds the
 * panel's views, registers the panel as a player listener and makes a tap on the panel open the
 * course detail screen. setPlayAudio records the course, fills in the times and hands a new
 * AudioOB to AudioPlayer.play. Player events then switch the play icon and update the elapsed
 * time, and an optional OnControlPanelListener hears of start, pause, finish and close.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.utils.SystemUtils;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.profession.IcpColleCourAudioDetalActivity;
import com.ixvanex.elec.pandemimi.ob.AudioOB;
import com.ixvanex.elec.pandemimi.ob.AudioUrlOB;

public class ControlPanel implements OnPlayerEventListener {

  @BindView(R.id.icon_audio)
  ImageView iconAudio;
  @BindView(R.id.name_audio)
  TextView nameAudio;
  @BindView(R.id.total_time)
  TextView totalTime;
  @BindView(R.id.current_time)
  TextView currentTime;
  @BindView(R.id.play_audio)
  ImageView playAudio;
  @BindView(R.id.close)
  ImageView close;
  private Context context;
  private OnControlPanelListener listener;
  /**
   * Last position, in milliseconds, written to currentTime; onPublish uses it to throttle redraws.
   */
  private int mLastProgress;
  private String text;
  private long totalSeconds;
  private App app;
  private String TAG = getClass().getSimpleName();
  /**
   * Course id of the audio last passed to setPlayAudio, sent to the detail screen.
   */
  private int course_id;

  private static class SingletonHolder {
    private static ControlPanel controlPanel = new ControlPanel();
  }

  public static ControlPanel get() {
    return SingletonHolder.controlPanel;
  }

  /**
   * 初始化控制面板
   */
  public void init(final Context context, View view) {
    ButterKnife.bind(this, view);
    this.context = context;
    app = (App) context.getApplicationContext();
    AudioPlayer.get().addOnPlayEventListener(this);
    //点击面板跳转到详情页
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tag is set by setPlayAudio. Until then, clicking the panel does nothing.
        AudioUrlOB.BodyBean bodyBean = (AudioUrlOB.BodyBean) playAudio.getTag();
        if (bodyBean != null) {
          Intent intent = new Intent(context, IcpColleCourAudioDetalActivity.class);
          intent.putExtra("course_id", course_id);
          intent.putExtra("course_type", bodyBean.getCourse_type());
          context.startActivity(intent);
        }
      }
    });
  }

  /**
   * 播放当前音频
   */
  public void setPlayAudio(int course_id, AudioUrlOB.BodyBean bodyBean, ImageView icon, TextView currentTime, TextView totalTime, TextView nameAudio) {
    this.course_id = course_id;
    Log.i("TAG1", course_id + "//" + System.currentTimeMillis());
    // Course time is in seconds. A value of 0 becomes 60 for getTotalSeconds.
    totalSeconds = bodyBean.getCourse_time();
    if (totalSeconds == 0) {
      totalSeconds = 60;
    }
    if (nameAudio != null) {
      nameAudio.setText(bodyBean.getCourse_title());
    }

    // A negative course time leaves both time views untouched; 3600 seconds or more gets an hours
    // placeholder.
    if (bodyBean.getCourse_time() >= 0) {
      if (bodyBean.getCourse_time() >= 3600) {
        currentTime.setText("00:00:00");
      } else {
        currentTime.setText("00:00");
      }
      // Course time is in seconds and formatTime takes milliseconds, so 125 becomes 125000.
      text = formatTime(bodyBean.getCourse_time() * 1000L);
      totalTime.setText(text);
    }
    AudioOB audioOB = new AudioOB();
    audioOB.setLink(bodyBean.getUrl());
    audioOB.setCourse_id(course_id);
    // play only starts preparation; the icon turns to stop when AudioPlayer calls onPlayerStart
    // after the prepared callback.
    AudioPlayer.get().play(audioOB);
    // This overload tags both icon and playAudio, so the panel click reads the current course.
    icon.setTag(bodyBean);
    if (playAudio != null) {
      playAudio.setTag(bodyBean);
    }
  }

  /**
   * 播放当前音频
   */
  public void setPlayAudio(int course_id, AudioUrlOB.BodyBean bodyBean) {
    this.course_id = course_id;
    Log.i("TAG1", course_id + "//" + System.currentTimeMillis());
    totalSeconds = bodyBean.getCourse_time();
    if (totalSeconds == 0) {
      totalSeconds = 60;
    }
    if (app != null && app.imageLoader != null) {
      app.imageLoader.displayImage(bodyBean.getCourse_cover(), iconAudio);
    }
    if (nameAudio != null) {
      nameAudio.setText(bodyBean.getCourse_title());
    }

    if (bodyBean.getCourse_time() >= 0) {
      if (bodyBean.getCourse_time() >= 3600) {
        currentTime.setText("00:00:00");
      } else {
        currentTime.setText("00:00");
      }
      text = formatTime(bodyBean.getCourse_time() * 1000L);
      totalTime.setText(text);
    }
    AudioOB audioOB = new AudioOB();
    audioOB.setLink(bodyBean.getUrl());
    audioOB.setCourse_id(course_id);
    AudioPlayer.get().play(audioOB);
    playAudio.setTag(bodyBean);
  }

  public String getCurrentTime() {
    return text;
  }

  public long getTotalSeconds() {
    return totalSeconds;
  }

  public int getPlayingCourse_id() {
    return this.course_id;
  }

  public int getLastProgress() {
    return mLastProgress;
  }

  public void setOnControlPanelListener(OnControlPanelListener listener) {
    this.listener = listener;
  }

  public void removeControlOnPanelPlayEventListener() {
    AudioPlayer.get().removeOnPlayEventListener(this);
  }

  /**
   * 播放
   */
  @OnClick(R.id.play_audio)
  public void onPlayClicked() {
    // In the idle state a tap does nothing; otherwise the listener is told before the player acts.
    if (AudioPlayer.get().isPreparing()) {
      if (listener != null) {
        listener.onControlPanelStart();
      }
      AudioPlayer.get().startPlayer();
    } else if (AudioPlayer.get().isPlaying()) {
      if (listener != null) {
        listener.onControlPanelPause();
      }
      AudioPlayer.get().pausePlayer();
    } else if (AudioPlayer.get().isPausing()) {
      if (listener != null) {
        listener.onControlPanelStart();
      }
      AudioPlayer.get().startPlayer();
    }
  }

  /**
   * 关闭
   */
  @OnClick(R.id.close)
  public void onCloseClicked() {
    playAudio.setImageResource(R.drawable.icon_start);
    AudioPlayer.get().pausePlayer();
    if (listener != null) {
      listener.onControlPanelClose();
    }
    // This second pause returns at once, because the first already left the playing state.
    AudioPlayer.get().pausePlayer();
  }

  @Override
  public void onPlayerStart() {
    playAudio.setImageResource(R.drawable.icon_stop);
  }

  @Override
  public void onPlayerPause() {
    playAudio.setImageResource(R.drawable.icon_start);
  }

  @Override
  public void onPlayerFinish() {
    playAudio.setImageResource(R.drawable.icon_start);
    if (listener != null) {
      listener.onControlPanelFinish();
    }
  }

  @Override
  public void onPlayerStop() {
    playAudio.setImageResource(R.drawable.icon_start);
  }

  @Override
  public void onPublish(int progress) {
    // Redraws only when the position moves at least 1000 ms from the last shown value. From 5000,
    // 5900 is skipped and 6000 is drawn; a backward seek of a second or more also redraws.
    if (Math.abs(progress - mLastProgress) >= 1000) {
      currentTime.setText(formatTime(progress));
      mLastProgress = progress;
    }
  }

  @Override
  public void onBufferingUpdate(int percent) {

  }

  public interface OnControlPanelListener {
    void onControlPanelStart();

    void onControlPanelPause();

    void onControlPanelFinish();

    void onControlPanelClose();
  }

  private String formatTime(long time) {
    // Time is in milliseconds. Values below one hour (3600000) use minutes and seconds; anything
    // else, negatives included, uses hours too.
    if (time >= 0 && time < 1 * 60 * 60 * 1000) {
      return SystemUtils.formatTime("mm:ss", time);
    } else {
      return SystemUtils.formatTime("hh:mm:ss", time);
    }
  }


}
