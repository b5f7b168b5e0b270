/*
 * Shows Toast messages only when called on the main thread; calls from other threads are dropped
 * without notice. Three overloads reuse one shared Toast and only swap its text, so a new message
 * replaces the one on screen instead of queueing behind it. The overload that takes a duration
 * builds a separate Toast each time, and cancelToast cannot reach it.
 */
package com.base.support.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.base.support.app.App;

/**
 * Toast弹窗
 */
public class ToastUtil {

    /**
     * The shared Toast is created by whichever overload runs first and then reused.
     */
    private static Toast toast;

    public static void show(CharSequence text) {
        if (!isMainThread()) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
            // Only this overload centers the Toast, so the shared Toast is centered only if this
            // overload created it.
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void show(CharSequence text, int duration) {
        if (!isMainThread()) {
            return;
        }
        Toast.makeText(App.getInstance(), text, duration).show();
    }

    public static void show(int resId) {
        if (!isMainThread()) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        if (!isMainThread()) {
            return;
        }
        if (toast == null) {
            // The application context is used so that the cached Toast does not keep the caller's
            // context alive.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null)
            toast.cancel();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
