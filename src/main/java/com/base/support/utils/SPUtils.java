/*
 * Wraps SharedPreferences files and caches one wrapper per file name in a static map, so repeated
 * getInstance calls share it. Only string values are handled. Writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.base.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 工具类，每个文件名一个实例
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    /**
     * Keyed by file name; entries are never removed.
     */
    private static Map<String, SPUtils> spMap = new HashMap<>();
    private SharedPreferences sp;

    private SPUtils(Context context, String spName) {
        // The application context is held so the cached wrapper does not keep an activity alive.
        sp = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    /**
     * synchronized so two threads asking for the same name can't create two wrappers.
     */
    public static synchronized SPUtils getInstance(Context context, String spName) {
        SPUtils spUtils = spMap.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(context, spName);
            spMap.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 没有时返回空串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
