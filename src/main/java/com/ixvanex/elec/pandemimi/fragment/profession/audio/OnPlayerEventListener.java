/*
 * Callback contract for player events: buffering percent, start, pause, stop, finish, and progress
 * published as an int.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

public interface OnPlayerEventListener {
    void onBufferingUpdate(int percent);
    void onPlayerStart();
    void onPlayerPause();
    void onPlayerStop();
    void onPlayerFinish();
    void onPublish(int progress);
}
