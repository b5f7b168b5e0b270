// Stand-in for the Umeng push SDK's NotificationService: no push connection to keep, so it only exists to be looked for.
package com.umeng.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
