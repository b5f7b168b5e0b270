/*
 * Reads the app's own versionName from the package manager and returns an empty string when it is
 * null or the lookup throws.
 */
package com.base.support.utils;

import android.content.Context;

/**
 * 当前应用的版本
 */
public class VersionUtil {

    private VersionUtil() {
    }

    /**
     * 当前版本名（versionName），取不到为空串
     */
    public static String packageName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            // Every exception ends here, so callers get a String and need no null or error check.
            return "";
        }
    }
}
