/*
 * Service connection that casts the received binder to PlayService.PlayBinder on connect and only
 * logs on disconnect.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.base.support.utils.L;

public class PlayServiceConnection implements ServiceConnection {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((PlayService.PlayBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        L.e(TAG, "service disconnected");
    }
}
