/*
 * Logs through android.util.Log. Each level has one form with the fixed tag and one with a
 * caller's tag. Every call is dropped while isDebug is false, and since that field is public and
 * mutable, any code can switch all logging at runtime.
 */
package com.base.support.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {

    /**
     * Tag used by the one-argument methods.
     */
    private static final String TAG = "pandemimi";

    /** 是否输出日志 */
    public static boolean isDebug = true;

    private L() {
    }

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        if (isDebug) Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug) Log.w(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }
}
