/*
 * Retrofit converter factory that turns every response body into the requested type with one
 * shared Gson, whatever type or annotations are declared.
 */
package com.mivifen;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 接口返回的json转换为对应的类型（Observable<Object> 得到的是 Gson 解析出的 Map）
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Reads the whole body as a string, then parses it. The finally block closes the body even
        // when reading or parsing throws, and the exception still reaches the caller.
        return (Converter<ResponseBody, Object>) value -> {
            try {
                return gson.fromJson(value.string(), type);
            } finally {
                value.close();
            }
        };
    }
}
