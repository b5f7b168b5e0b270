// Stand-in for the app-updater library's AppUpdater: downloads the configured URL with okhttp into path/filename,
// reporting on the main thread.
package com.king.app.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {

    private static boolean downloading;
    private final UpdateConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateCallback callback;

    public AppUpdater(Context context, UpdateConfig config) {
        // The context is ignored in this stub; the library uses it to start its download service.
        this.config = config;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (downloading) {
            callback.onDownloading(true);
            return;
        }
        downloading = true;
        callback.onDownloading(false);
        callback.onStart(config.getUrl());
        // This stub downloads on a plain thread, shows no notification and never opens the
        // installer; the library downloads in a service with a progress notification and, by
        // default, installs the APK when done.
        new Thread(this::download).start();
    }

    private void download() {
        File file = new File(config.getPath(), config.getFilename());
        try {
            file.getParentFile().mkdirs();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(config.getUrl()).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new Exception("HTTP " + response.code());
            }
            int total = (int) response.body().contentLength();
            int done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100L / total) : -1;
                    final int progress = done;
                    final boolean changed = percent != lastPercent;
                    lastPercent = percent;
                    handler.post(() -> callback.onProgress(progress, total, changed));
                }
            }
            downloading = false;
            handler.post(() -> callback.onFinish(file));
        } catch (Exception e) {
            downloading = false;
            handler.post(() -> callback.onError(e));
        }
    }
}
