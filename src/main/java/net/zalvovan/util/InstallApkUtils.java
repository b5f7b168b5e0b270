/*
 * Reads build fields and package manager data: brand, OS release, model, this app's label, and
 * whether a given package is installed. Instance methods are reached through a lazily created
 * singleton, while the release and model getters are static.
 */
package net.zalvovan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.List;

/**
 * 设备与已安装应用的信息
 */
public class InstallApkUtils {

    private static InstallApkUtils instance;

    public static InstallApkUtils getInstance() {
        if (instance == null) {
            instance = new InstallApkUtils();
        }
        return instance;
    }

    /**
     * 手机品牌，取不到为空串
     */
    public String getDeviceBrand() {
        // Only the brand gets a null fallback; the other Build fields are returned as they are.
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 本应用的名称
     */
    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 是否安装了包名为 packageName 的应用（应用市场）
     */
    public boolean getInstalledMarketPkgs(Context context, String packageName) {
        // A null package name counts as not installed, without querying the package manager.
        if (packageName == null) {
            return false;
        }
        // Linear scan over all installed packages that returns true at the first exact package
        // name match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
