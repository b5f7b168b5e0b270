/*
 * Two intent action strings: the system volume change and a playback stop action.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

public interface Actions {

  String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"; // 音量改变

  String ACTION_STOP = "pandemimi.music.ACTION_STOP";
}
