/*
 * Wraps one shared OkHttpClient to send GET, JSON POST and multipart upload requests
 * asynchronously and hand each outcome to a ReqCallBack on the main thread. Each request method
 * checks connectivity and its arguments, usually prepends a fixed API base address to the given
 * path, enqueues the Call and returns it so the caller can keep or cancel it. Results from the
 * network thread pass through successCallBack and failedCallBack, which post onto a Handler bound
 * to the main Looper. The offline case is instead reported directly on the caller's thread.
 * Argument failures are thrown and absorbed by each method's own catch, which logs and returns
 * null.
 */
package com.base.support.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.utils.NetUtils;

import in.srain.cube.image.iface.ProgressUpdateHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Reached only through getInstance, because the constructor is private; every caller then shares
 * the one client, its connection pool and the main-thread Handler.
 */
public class OkHttpClientUtils {
    private static final String TAG = "OkHttpClientUtils.class";

    /**
     * 请求类型：0 GET 1 POST (json) 2 POST (form)
     */
    public final static int TYPE_GET = 0;
    public final static int TYPE_POST_JSON = 1;
    public final static int TYPE_POST_FORM = 2;
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private final static MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Volatile so that an instance assigned in getInstance is seen fully built by threads that
     * read it afterwards.
     */
    private static volatile OkHttpClientUtils mInstance;
    /**
     * Built once in the constructor with a logging interceptor and fixed timeouts, so every
     * request from this class uses the same settings.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Handler
     * 注：使用和主线程一样的 Looper 对象创建的 Handler 就可以更新 UI 了
     */
    private Handler okHttpHandler;

    /**
     * Holds the application context passed in by getInstance. NetUtils uses it for connectivity
     * checks, and the no-callback post and the html methods cast it to App.
     */
    private Context context;

    /**
     * Process-wide value held in a static field and reached only through the static getId and
     * setId below, independent of the singleton instance.
     */
    private static int id = 0;

    /**
     * Process-wide string that starts empty and is read and written only through getToken and
     * setToken; no request built here reads it.
     */
    private static String token = "";

    /**
     * Exposes the configured client so callers can run their own requests with the same
     * interceptor and timeouts.
     */
    public OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }


    /**
     * Reports whether the installed app was built debuggable, by testing the FLAG_DEBUGGABLE bit
     * of its ApplicationInfo flags.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure while reading the flags, such as a null context, is treated as a release
            // build, which keeps HTTP body logging off.
            return false;
        }
    }

    private OkHttpClientUtils(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debuggable builds log full request and response bodies; otherwise the interceptor is set
        // to NONE and logs nothing.
        interceptor.setLevel(isApkInDebug(context) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Connect, read and write are limited to 5, 15 and 10 seconds, so a stalled request ends
        // in onFailure instead of waiting forever.
        mOkHttpClient = new OkHttpClient().newBuilder().addInterceptor(interceptor)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        this.context = context;
        // Binding the Handler to the main Looper is what makes every posted callback run on the UI
        // thread, whichever OkHttp worker thread finished the call.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * 单例模式获取NetClient
     *
     * @return
     */
    public static OkHttpClientUtils getInstance(Context context) {
        // Reads the volatile field once into a local, then creates the instance only when none
        // exists yet. The application context is passed rather than the caller's, so an Activity
        // is not kept alive by the singleton.
        OkHttpClientUtils inst = mInstance;
        if (inst == null) {
            inst = new OkHttpClientUtils(context.getApplicationContext());
            mInstance = inst;
        }
        return inst;
    }

    /**
     * 通过 get 来访问网络，异步请求，结果回调在主线程
     *
     * @param url
     * @param callBack
     */
    public <T> Call get(String url, Map<String, String> parMap, final ReqCallBack<T> callBack) {
        try {
            // The offline case calls onReqFailed synchronously on the caller's thread with 无网络 and
            // returns null; no Call is created.
            if (!NetUtils.isNetworkAvailable(context)) {
                if (callBack != null)
                    callBack.onReqFailed("无网络");
                return null;
            }
            // Thrown exceptions here are caught at the end of the method and only logged. The
            // caller gets null and the callback is never invoked.
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class 102 lines -  请求地址为空");
            }
            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class 105 lines -  OkHttpClient 为空");
            }

            // Builds the query string in the map's iteration order. For example, {a=1, b=x y}
            // becomes a=1&b=x+y, because URLEncoder encodes a space as a plus sign.
            if (null != parMap && parMap.size() > 0) {
                StringBuffer sb = new StringBuffer();
                int n = 0;
                Iterator it = parMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String val = parMap.get(key);
                    if (n > 0) {
                        sb.append("&");
                    }
                    // String.valueOf turns a null value into the text null before encoding, so a
                    // null entry is sent as key=null instead of failing.
                    sb.append(String.format("%s=%s", URLEncoder.encode(key, "utf-8"), URLEncoder.encode(String.valueOf(val), "utf-8")));
                    n++;
                }
                // The query is attached to the relative path first and the base address is
                // prepended afterwards. For example, the path /user becomes the base address
                // followed by /user?a=1.
                url += ("?" + sb.toString());
            }

            url = "http://api.shop.example/api.php" + url;

            // 1 构造 Request
            // 1.1 Builder 设置 URL
            Request.Builder builder = addHeaders();
            // Starts from addHeaders, so GET requests carry the device-model, system-version and
            // keep-alive headers that the multipart uploads do not.
            Request request = builder.url(url)
                    .get()
                    .build();
            // 2 将 Request 封装为 Call
            Call call = mOkHttpClient.newCall(request);
            // 3 异步执行 Call
            call.enqueue(new Callback() {
                // Network errors and timeouts arrive here on an OkHttp thread. The message is
                // posted to the main thread, and the catch keeps a throwing logger from escaping
                // the callback thread.
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        failedCallBack("访问失败-ErrorMsg:" + e.getMessage(), callBack);
                        L.e(TAG, e.toString());
                    } catch (Exception eri) {
                        eri.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A status in the 200 to 299 range delivers the whole body as a String. Any
                    // other status closes the response without reading it and reports the code and
                    // status message.
                    if (response.isSuccessful()) {
                        if (response.isSuccessful()) {
                            // string() reads the entire body into memory and closes it. The String
                            // is what onReqSuccess receives, whatever type T the callback
                            // declares.
                            String result = response.body().string();
                            successCallBack(result, callBack);
                        } else {
                            String error = call.execute().message();
                            failedCallBack(error + "", callBack);
                        }
                    } else {
                        response.close();
                        failedCallBack("访问失败-ErrorCode:" + response.code() + " - ErrorMsg:" + response.message(), callBack);
                    }
                }
            });
            // The returned Call lets the caller cancel the request. Null means it was never
            // enqueued, either because the device is offline or because validation failed.
            return call;
        } catch (Exception e) {
            // Appending an empty string guards the log call when the exception has no message;
            // otherwise e.getMessage() would pass null.
            L.e(TAG, e.getMessage() + "");
            return null;
        }

    }


    /**
     * 添加请求头数据
     */
    private Request.Builder addHeaders() {
        // A new builder is created for each request so headers never accumulate across calls.
        // Build.MODEL and Build.VERSION.RELEASE describe the running device.
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("systemVersion", Build.VERSION.RELEASE);
    }

    /**
     * 请求成功时回调 请求结果在主线程（UI线程）处理
     *
     * @param result
     * @param callBack
     * @param <T>
     */
    private <T> void successCallBack(final Object result, final ReqCallBack<T> callBack) {
        // Posting to the main Looper is needed because OkHttp invokes its Callback on a background
        // thread; touching views from there would throw.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // Because of erasure this cast is not checked at run time. A callback whose T
                    // is not String or a supertype fails inside its own onReqSuccess.
                    callBack.onReqSuccess((T) result);
                }
            }
        });
    }

    /**
     * 请求失败时回调  请求结果在主线程（UI线程）处理
     *
     * @param errorMsg
     * @param callBack
     * @param <T>
     */
    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        // A null callback is allowed; the posted runnable checks it and then does nothing.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callBack) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }


    /**
     * 异步上传单一文件
     *
     * @param url
     * @param map
     * @param parmName
     * @param file
     * @param callBack
     * @param <T>
     * @return
     */
    public <T> Call upLoadImage(String url, Map<String, String> map, String parmName, File file, final ReqCallBack<T> callBack) {
        try {
            if (!NetUtils.isNetworkAvailable(context)) {
                if (callBack != null)
                    callBack.onReqFailed("无网络");
                return null;
            }
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class 240 lines -  请求地址为空");
            }

            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class 243 lines -  OkHttpClient 为空");
            }

            // Builds a multipart/form-data body. Each map entry becomes a plain text part, and
            // null keys or values are sent as the text null.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // 添加参数
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            // 添加文件数据
            if (file != null && file.exists()) {
                builder.addFormDataPart(parmName, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }

            // The base address is prepended to url, so url must be the relative API path, not a
            // full address.
            url = "http://api.shop.example/api.php" + url;

            // Unlike get and the callback-taking post, no custom headers are added. OkHttp sets
            // the multipart Content-Type, including its boundary, from the body.
            Request request = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();

            Call call = mOkHttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        failedCallBack("访问失败-ErrorMsg:" + e.getMessage(), callBack);
                        L.e(TAG, e.toString());
                    } catch (Exception eri) {
                        eri.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            successCallBack(result, callBack);
                        } else {
                            String error = call.execute().message();
                            failedCallBack(error + "", callBack);
                        }
                    } else {
                        response.close();
                        failedCallBack("访问失败-ErrorCode:" + response.code() + " - ErrorMsg:" + response.message(), callBack);
                    }
                }
            });
            // Response handling matches get: the body String goes to onReqSuccess, and a non-2xx
            // status reports its code and message.
            return call;
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
            return null;
        }
    }


    /**
     * 异步请求指定地址
     *
     * @param url
     * @param callBack
     * @param <T>
     * @return
     */
    public <T> Call upLoadBitmap(String url, final ReqCallBack<T> callBack) {
        try {
            if (!NetUtils.isNetworkAvailable(context)) {
                if (callBack != null)
                    callBack.onReqFailed("无网络");
                return null;
            }
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class 2请求地址为空");
            }

            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class OkHttpClient 为空");
            }

            // url is used exactly as given, with no base address, headers or body. This is a plain
            // GET whose response body is returned as a String.
            Request request = new Request.Builder()
                    .url(url)
                    .build();


            // A malformed url makes Request.Builder throw before this point. The outer catch logs
            // it and returns null without calling the callback.
            Call call = mOkHttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        failedCallBack("访问失败-ErrorMsg:" + e.getMessage(), callBack);
                        L.e(TAG, e.toString());
                    } catch (Exception eri) {
                        eri.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            successCallBack(result, callBack);
                        } else {
                            String error = call.execute().message();
                            failedCallBack(error + "", callBack);
                        }
                    } else {
                        response.close();
                        failedCallBack("访问失败-ErrorCode:" + response.code() + " - ErrorMsg:" + response.message(), callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
            return null;
        }
    }

    /**
     * 异步上传文件
     *
     * @param url      上传路径
     * @param map      提交的参数
     * @param parmName 提交的参数属性名
     * @param file     待提交的文件对象
     * @param callBack 回调
     * @return
     */
    public <T> Call upLoadFile(String url, Map<String, String> map, String parmName, File file, final ReqCallBack<T> callBack) {
        try {
            if (!NetUtils.isNetworkAvailable(context)) {
                if (callBack != null)
                    callBack.onReqFailed("无网络");
                return null;
            }
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class 332 lines -  请求地址为空");
            }
            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class 335 lines -  OkHttpClient 为空");
            }
            // Same multipart layout as upLoadImage; only the media type given to the file part
            // differs.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // 添加参数
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            // 添加文件数据
            if (file != null && file.exists()) {
                // The file part is labelled text/html whatever the file contains; the server
                // receives that label together with the file's own name.
                builder.addFormDataPart(parmName, file.getName(), RequestBody.create(MediaType.parse("text/html"), file));
            }

            // Same relative-path rule as the other base-prefixed methods: the result is the base
            // address followed by url.
            url = "http://api.shop.example/api.php" + url;

            Request request = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();
            Call call = mOkHttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        failedCallBack("访问失败-ErrorMsg:" + e.getMessage(), callBack);
                        L.e(TAG, e.toString());
                    } catch (Exception eri) {
                        eri.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            successCallBack(result, callBack);
                        } else {
                            String error = call.execute().message();
                            failedCallBack(error + "", callBack);
                        }
                    } else {
                        response.close();
                        failedCallBack("访问失败-ErrorCode:" + response.code() + " - ErrorMsg:" + response.message(), callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
            return null;
        }
    }


    /**
     * Do asynchronously
     *
     * @param url      The interface
     * @param json     The parms
     * @param callBack The call back
     * @return
     */
    public <T> Call post(String url, final String json, final ReqCallBack<T> callBack) {
        try {
            if (!NetUtils.isNetworkAvailable(context)) {
                if (callBack != null)
                    callBack.onReqFailed("无网络");
                return null;
            }
            // The callback is told synchronously here, then the throw reaches the catch at the end
            // of the method, which reports a second failure carrying the exception message.
            if (TextUtils.isEmpty(url)) {
                if (callBack != null) callBack.onReqFailed("OkHttpClientUtils.class 525 lines -  请求地址为空");
                throw new NullPointerException("OkHttpClientUtils.class 427 lines -  请求地址为空");
            }
            if (mOkHttpClient == null) {
                if (callBack != null) callBack.onReqFailed("OkHttpClientUtils.class 432 lines -  OkHttpClient 为空");
                throw new NullPointerException("OkHttpClientUtils.class 434 lines -  OkHttpClient 为空");
            }

            url = "http://api.shop.example/api.php" + url;

            // The JSON string is sent unchanged as the body. A null json makes RequestBody.create
            // throw, which lands in the final catch.
            final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);

            // The Content-Type header from addHeaders sits alongside the body's own media type;
            // both declare JSON in UTF-8.
            Request.Builder builder = addHeaders();
            Request request = builder
                    .url(url)
                    .post(body)
                    .build();
            // Final so the delayed timeout runnable below can reach the same Call.
            final Call call = mOkHttpClient.newCall(request);
            /** 超时操作 */
            okHttpHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the main thread 30000 ms after enqueueing. Both completion paths
                        // below cancel the call when they finish, so a finished request is already
                        // marked canceled and this returns silently. Only a call still in flight
                        // is canceled and reported as 请求超时.
                        if (call != null) {
                            if (call.isCanceled() == true) {
                                return;
                            } else {
                                // Cancelling first makes the pending OkHttp callback arrive as
                                // onFailure, so the caller may get a second failure after this
                                // timeout message.
                                call.cancel();
                                failedCallBack("请求超时", callBack);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 30000);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        Response response = call.execute();
                        failedCallBack(" 访问失败:" + response.message(), callBack);
                    } catch (Exception eri) {
                        eri.printStackTrace();
                        // The catch reports the original IOException's message, falling back to
                        // 请求出错 when that message is null.
                        String error = e.getMessage();
                        failedCallBack(e.getMessage() == null ? "请求出错" : e.getMessage(), callBack);
                    }
                    // Marking the call canceled after reporting is what lets the 30 second timer
                    // recognise a finished request and stay silent.
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Success needs a 2xx status; the body is read fully and posted. Any
                        // exception in this block, including a failed body read, becomes 访问失败.
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            successCallBack(result, callBack);
                        } else if (call != null && call.isExecuted()) {
                            response.close();
                            String error = response.message();
                            System.out.println("ZDC请求1：" + error);
                            // A message containing the connect-failure text is replaced with the
                            // user-facing 连接服务器失败; any other message is passed through as is.
                            if (error.contains("Failed to connect to")) {
                                failedCallBack("连接服务器失败", callBack);
                            } else {
                                failedCallBack(error, callBack);
                            }
                        } else if (call != null) {
                            String error = call.execute().message();
                            System.out.println("ZDC请求2：" + error);
                            if (error.contains("Failed to connect to")) {
                                failedCallBack("连接服务器失败", callBack);
                            } else {
                                failedCallBack(error + "", callBack);
                            }
                        } else {
                            failedCallBack("访问失败", callBack);
                        }
                        // Cancelling after a response also marks the call canceled, so the pending
                        // 30 second timer returns without reporting anything.
                        call.cancel();
                    } catch (Exception e) {
                        failedCallBack("访问失败", callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            // Catches validation throws and builder errors such as a malformed url. It logs, tells
            // the callback synchronously and returns null.
            L.e(TAG, "post Error:" + e.getMessage());
            if (callBack != null)
                callBack.onReqFailed("post Error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Do asynchronously
     *
     * @param url      The interface
     * @param json     The parms
     * @param callBack The call back
     * @return
     */
    public <T> Call postRequest(String url, final String json, final ReqCallBack<T> callBack) {
        // Sends the same JSON POST as post with a callback, but adds no custom headers and no 30
        // second timer, relying only on the client's own timeouts.
        try {
            if (!NetUtils.isNetworkAvailable(context)) {
                if (callBack != null)
                    callBack.onReqFailed("无网络");
                return null;
            }
            if (TextUtils.isEmpty(url)) {
                if (callBack != null) callBack.onReqFailed("OkHttpClientUtils.class 511 lines -  请求地址为空");
                throw new NullPointerException("OkHttpClientUtils.class 513 lines -  请求地址为空");
            }
            if (mOkHttpClient == null) {
                if (callBack != null) callBack.onReqFailed("OkHttpClientUtils.class 518 lines -  OkHttpClient 为空");
                throw new NullPointerException("OkHttpClientUtils.class 520 lines -  OkHttpClient 为空");
            }

            url = "http://api.shop.example/api.php" + url;

            final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);

            // The body's media type alone sets the Content-Type here, because the builder does not
            // start from addHeaders.
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        failedCallBack("访问失败-ErrorMsg:" + e.getMessage(), callBack);
                        L.e(TAG, e.toString());
                    } catch (Exception eri) {
                        eri.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        successCallBack(result, callBack);
                    } else {
                        // A non-2xx response reports only its status message, not the code, unlike
                        // the get and upload methods.
                        response.close();
                        String error = response.message();
                        failedCallBack(error + "", callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            L.e(TAG, "post Error:" + e.getMessage());
            if (callBack != null)
                callBack.onReqFailed("post Error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 构造 post 请求的 Call，不执行
     *
     * @param url  1
     * @param json 1
     *             用来上传请求的 RequestBody
     */
    public Call post(String url, final String json) {
        try {
            if (!NetUtils.isNetworkAvailable(context)) {
                return null;
            }
            // The cast requires the application object to be an App; otherwise ClassCastException
            // is caught below and null is returned.
            App app = (App) context.getApplicationContext();
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class 675 lines -  请求地址为空");
            }
            // Unlike the callback variants, an empty json is rejected here, so a returned Call
            // always has a body.
            if (TextUtils.isEmpty(json)) {
                throw new NullPointerException("OkHttpClientUtils.class 678 lines -  请求参数为空");
            }
            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class 681 lines -  OkHttpClient 为空");
            }

            url = "http://api.shop.example/api.php" + url;

            final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // The Call is returned unexecuted. The caller must run execute() or enqueue() itself,
            // and results do not pass through the main-thread Handler.
            return mOkHttpClient.newCall(request);
        } catch (Exception e) {
            // Offline, bad input and builder errors all come back as null, so callers have to
            // check for null before using the Call.
            L.e(TAG, "post Error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 获取html
     *
     * @return
     */
    public <T> Call getWebHtml(String url, final ReqCallBack<String> callBack) {

        try {
            // When offline this method returns null without calling the callback, unlike get and
            // the upload methods.
            if (!NetUtils.isNetworkAvailable(context)) {
                return null;
            }

            App app = (App) context.getApplicationContext();
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class -  请求地址为空");
            }
            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class -  OkHttpClient 为空");
            }

            // The url is requested as given, with no base address and no custom headers; the page
            // body reaches onReqSuccess as a String.
            Request request = new Request.Builder().url(url).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        failedCallBack("访问失败-ErrorMsg:" + e.getMessage(), callBack);
                        L.e(TAG, e.toString());
                    } catch (Exception eri) {
                        eri.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            successCallBack(result, callBack);
                        } else {
                            String error = call.execute().message();
                            failedCallBack(error + "", callBack);
                        }
                    } else {
                        response.close();
                        failedCallBack("访问失败-ErrorCode:" + response.code() + " - ErrorMsg:" + response.message(), callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            L.e(TAG, "post Error:" + e.getMessage());
            return null;
        }
    }

    public void downLoad(String url, File saveFile) {
        try {
            // Offline it returns immediately. An empty url or a missing client is thrown and then
            // only logged by the catch below.
            if (!NetUtils.isNetworkAvailable(context)) {
                return;
            }

            App app = (App) context.getApplicationContext();
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("OkHttpClientUtils.class -  请求地址为空");
            }
            if (mOkHttpClient == null) {
                throw new NullPointerException("OkHttpClientUtils.class -  OkHttpClient 为空");
            }

            ProgressUpdateHandler handler = new ProgressUpdateHandler() {
                @Override
                public void onProgressUpdate(int current, int total) {

                }
            };

        } catch (Exception e) {
            L.e(TAG, "post Error:" + e.getMessage());
        }
    }


    /**
     * Static accessors for id, shared by the whole process rather than held per instance.
     */
    public static int getId() {
        return id;
    }

    public static void setId(int id) {
        OkHttpClientUtils.id = id;
    }

    /**
     * Static accessors for token; setToken replaces the value for every later caller in the
     * process.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        OkHttpClientUtils.token = token;
    }
}
