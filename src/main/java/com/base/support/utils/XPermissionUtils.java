/*
 * Runtime permission helper. requestPermissions checks each permission and calls back at once when
 * all are held; otherwise it asks the system through the Activity. The pending listener and
 * request code are static, so only one request is tracked, and a newer request replaces an older
 * one. The host Activity must forward its onRequestPermissionsResult here, where the code is
 * matched, the listener is cleared and exactly one outcome is reported.
 */
package com.base.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已有全部权限直接回调 onPermissionGranted，否则向用户申请，
 * 结果经 Activity 的 onRequestPermissionsResult 转回这里
 */
public class XPermissionUtils {

    /**
     * Holds -1 until the first request that needs the system dialog.
     */
    private static int mRequestCode = -1;
    /**
     * Set only when a dialog is requested, and read by the result handler.
     */
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        // Only permissions not yet granted are asked for: with camera granted and storage not,
        // only storage is requested.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            listener.onPermissionGranted();
        } else if (context instanceof Activity) {
            mRequestCode = requestCode;
            mOnPermissionListener = listener;
            ActivityCompat.requestPermissions((Activity) context,
                    deniedPermissions.toArray(new String[0]), requestCode);
        } else {
            // Without an Activity no dialog can be shown, so the missing permissions count as
            // denied.
            listener.onPermissionDenied();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the callback, so the listener may start a new request from inside it and
        // a repeated result is ignored.
        mOnPermissionListener = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        // An empty result array means the request was interrupted, so it is reported as denied.
        if (grantResults.length > 0) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
