// Stand-in for the QQ SDK's Tencent: no QQ here, so nothing is sent and every share ends cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** What the last shareToQQ handed to QQ (title, summary, targetUrl, imageUrl ...). */
    public static Bundle shared;

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared = params;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** No QQ screen is ever started, so no activity result is QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
