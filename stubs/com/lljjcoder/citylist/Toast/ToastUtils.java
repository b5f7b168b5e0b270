// Stand-in for the citypicker library's ToastUtils: short toasts, and a toast kept on screen for a given time.
package com.lljjcoder.citylist.Toast;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

public class ToastUtils {

    private static Toast momentToast;
    private static CountDownTimer countTimer;

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMomentToast(Activity activity, Context context, String msg) {
        showMomentToast(activity, context, msg, 2000);
    }

    /** Shows msg again every second until duration (ms) has passed or the activity finishes. */
    public static void showMomentToast(final Activity activity, Context context, String msg, long duration) {
        cancelCountTimer();
        momentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        countTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    cancelCountTimer();
                } else {
                    momentToast.show();
                }
            }

            @Override
            public void onFinish() {
                momentToast.cancel();
            }
        };
        countTimer.start();
    }

    public static void cancelCountTimer() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        if (momentToast != null) {
            momentToast.cancel();
            momentToast = null;
        }
    }
}
