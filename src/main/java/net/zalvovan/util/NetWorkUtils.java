package net.zalvovan.util;

import android.os.Build;

import java.util.UUID;

/**
 * 设备标识：不需要权限，由设备的 Build 信息算出，同一设备不变
 */
public class NetWorkUtils {

    private NetWorkUtils() {
    }

    public static String getDeviceID() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }
}
