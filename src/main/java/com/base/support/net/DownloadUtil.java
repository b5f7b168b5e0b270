/*
 * Downloads a URL asynchronously with one shared OkHttp client and streams the body to a file in
 * saveDir. It reports progress, success or failure to a listener. Every request carries the same
 * tag, so cancelTag can find and cancel all of this helper's calls.
 */
package com.base.support.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：存到 saveDir 下，文件名取 url 最后一段
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    /**
     * Created lazily on the first get call.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).tag(TAG).build();
        // The call is enqueued, so every listener callback runs on an OkHttp worker thread rather
        // than the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed and reported as a failure without touching the
                // disk.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the text after the last slash, e.g. ".../apk/app.apk" saves as
                // saveDir/app.apk and overwrites any file with that name.
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                byte[] buf = new byte[2048];
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    long total = response.body().contentLength();
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Reported after each read of up to 2048 bytes, e.g. 512 of 2048 bytes
                        // gives 25.0. An unknown length (contentLength -1) reports 0 throughout.
                        listener.onDownloading(total > 0 ? sum * 100f / total : 0, total);
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // A read or write error reports failure and leaves the partial file on disk.
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * 取消进行中的下载
     */
    public void cancelTag() {
        // Covers both waiting and running calls; a cancelled call ends in the failure callback.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (TAG.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (TAG.equals(call.request().tag())) call.cancel();
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度（百分比）
         */
        void onDownloading(float progress, long total);

        void onDownloadFailed();
    }
}
