/*
 * Reads the device's ANDROID_ID setting and returns an empty string instead of null, so callers
 * can concatenate or compare the result directly.
 */
package com.base.support.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备唯一标识（ANDROID_ID），取不到为空串
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
