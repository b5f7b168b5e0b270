// Stand-in for the Weibo SDK's (old API) WbShareCallback: hears how a Weibo share ended.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
