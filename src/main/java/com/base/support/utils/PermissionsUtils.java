/*
 * Checks runtime permissions through ContextCompat.
 */
package com.base.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsUtils {

    private PermissionsUtils() {
    }

    /**
     * 全部已授予才为 true
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array never enters the loop and
        // yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
