/*
 * Launches the system package installer for an apk file through a FileProvider content uri.
 */
package com.base.support.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的 apk（7.0 起经 FileProvider 给出 content uri）
 */
public class AppInstallUtils {

    private AppInstallUtils() {
    }

    public static void installAPK(Context context, File apkFile) {
        // The fixed authority must match a provider declared in the manifest, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.zhiwang.kuandai.fileprovider", apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
