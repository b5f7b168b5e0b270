/*
 * Stores the current track's list position in a private preferences file through static methods.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 音频播放的偏好设置：保存音乐列表中当前播放音频的position
 */
public class Preferences {
  private static final String PLAY_POSITION = "play_position";
  private static SharedPreferences sp;

  /**
   * Must run before either accessor, or sp is still null; using the application context avoids
   * holding an activity.
   */
  public static void init(Context context) {
    sp = context.getApplicationContext().getSharedPreferences("audio_player", Context.MODE_PRIVATE);
  }

  public static int getPlayPosition() {
    // Returns 0 if nothing was saved.
    return sp.getInt(PLAY_POSITION, 0);
  }

  public static void savePlayPosition(int position) {
    sp.edit().putInt(PLAY_POSITION, position).apply();
  }
}
