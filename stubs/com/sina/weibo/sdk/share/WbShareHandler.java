// Stand-in for the Weibo SDK's (old API) WbShareHandler: no Weibo here, so nothing is sent and the share ends cancelled.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    /** What the last shareMessage handed to Weibo. */
    public static WeiboMultiMessage shared;

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        shared = message;
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareCancel();
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        callback.onWbShareCancel();
    }
}
