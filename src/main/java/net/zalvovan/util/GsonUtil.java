/*
 * Static wrappers around one shared Gson instance for object to JSON, JSON to class, and JSON to
 * map.
 */
package net.zalvovan.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson 工具类：按字段名与 JSON 的 key 对应
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 转成 json
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 转成 bean
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * 转成 map
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        // Always parses into Map<String, Object>, so numbers arrive as Double and nested objects
        // as maps. T only changes the declared return type.
        return gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
