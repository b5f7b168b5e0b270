/*
 * JSONObject subclass that adds getters taking a default value, plus a null-tolerant factory that
 * copies a JSONObject.
 */
package com.base.support.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject 加上带默认值的取值；不带默认值的 getString/getInt 缺 key 时照常抛异常
 */
public class BaseJsonObject extends JSONObject {

    public BaseJsonObject(String json) throws JSONException {
        super(json);
    }

    /**
     * 包装一个 JSONObject，为 null 或出错时返回 null
     */
    public static BaseJsonObject createYunJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // Copies by serializing and reparsing, so later changes to the source object do not
            // show up here.
            return new BaseJsonObject(jsonObject.toString());
        } catch (JSONException e) {
            L.e("BaseJsonObject.class", "" + e.getMessage());
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        // A missing key yields defaultValue.
        return optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key is missing or its value cannot be coerced; a numeric
        // string such as "12" yields 12.
        return optInt(key, defaultValue);
    }
}
