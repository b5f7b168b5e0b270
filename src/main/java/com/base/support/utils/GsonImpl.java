/*
 * Keeps one lazily created Gson instance behind a shared holder. It serializes objects to JSON and
 * parses JSON back into a class or a list.
 */
package com.base.support.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 封装：字段名即 JSON 的 key
 */
public class GsonImpl {

    private static GsonImpl instance;
    private Gson gson = new Gson();

    public static GsonImpl get() {
        if (instance == null) {
            instance = new GsonImpl();
        }
        return instance;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T toObject(String json, Class<T> claxx) {
        return gson.fromJson(json, claxx);
    }

    public <T> List<T> toList(String json, Class<T> claxx) {
        // Building List<claxx> with TypeToken.getParameterized makes Gson create claxx elements
        // instead of generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, claxx).getType());
    }
}
