/*
 * Holds one Context for notification building; init keeps the application context rather than the
 * caller's.
 */
package com.base.support.notification;

import android.content.Context;

/**
 * 通知构建器共用的 Context，使用构建器前先 init
 */
public class NotifyUtil {

    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
