/*
 * Builds and caches the Retrofit ApiService used for general API calls. One instance is kept in a
 * volatile static; getInstance(String) rebuilds it whenever the requested base URL differs, while
 * getInstance() creates it only if none exists. Both constructors build the same OkHttp client,
 * with the header interceptor and fixed timeouts, and the same Retrofit chain of converters and an
 * RxJava2 call adapter, differing only in base URL.
 */
package com.mivifen;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivifen.listener.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpManager {
    private volatile static HttpManager INSTANCE = null;
    private Retrofit retrofit;
    public static ApiService apiService;
    String baseUrl = "https://web.shop.example/";
    /**
     * Read timeout is 60 seconds; write and connect timeouts are 60 * 10 = 600 seconds, or ten
     * minutes.
     */
    private HttpManager() {
        // 构造OKhttp
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(getInstanceInterceptor())
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60 * 10, TimeUnit.SECONDS)
                .connectTimeout(60 * 10, TimeUnit.SECONDS)
                .build();
        ScalarsConverterFactory factory = ScalarsConverterFactory.create();
        // Retrofit tries converter factories in the order they are added, so
        // ResponseConverterFactory gets the first chance at each type, ahead of Gson and scalars.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(factory)
                .client(client)
                .baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    private HttpManager(String baseUrl) {
        this.baseUrl = baseUrl;
        // 构造OKhttp
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(getInstanceInterceptor())
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60 * 10, TimeUnit.SECONDS)
                .connectTimeout(60 * 10, TimeUnit.SECONDS)
                .build();
        ScalarsConverterFactory factory = ScalarsConverterFactory.create();
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(factory).client(client).baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 拦截器
     */

    public Interceptor getInstanceInterceptor() {
        // Rebuilds each request with its URL's own scheme and host, so the target is unchanged,
        // then appends headers before passing it down the chain.
        return chain -> {
            Request request = chain.request();
            HttpUrl.Builder builder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host());
            Request.Builder requestBuilder = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(builder.build());
            // Applies on API levels above HONEYCOMB_MR2 (13), that is 14 and up; addHeader appends
            // rather than replacing an existing Connection value.
            if (null != Build.VERSION.SDK && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                requestBuilder.addHeader("Connection", "close");
            }
            String auth_tokon = "";
            // The auth_token header is sent only when the token string is non-empty.
            if (!TextUtils.isEmpty(auth_tokon)) {
                requestBuilder.addHeader("auth_token", auth_tokon);
            }
            return chain.proceed(requestBuilder.build());
        };
    }

    /**
     * 单例模式，首次调用或换了baseUrl时创建
     * @param baseUrl
     */
    public static ApiService getInstance(String baseUrl) {
        // Double-checked locking: the volatile read lets most calls skip the lock, and the second
        // check under the lock stops two threads from both rebuilding.
        if (INSTANCE == null || !INSTANCE.baseUrl.equals(baseUrl)) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null || !INSTANCE.baseUrl.equals(baseUrl)) {
                    INSTANCE = new HttpManager(baseUrl);
                }
            }
        }
        return INSTANCE.apiService;
    }

    /**
     * 单例模式，首次调用时创建
     */
    public static ApiService getInstance() {
        // Reuses any existing instance whatever its base URL; after getInstance("x"), this returns
        // the service built for "x", not the default one.
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE.apiService;
    }
}
