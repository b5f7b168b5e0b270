/*
 * Callback pair with generic names: onSuccess gets the result, onFalied a message.
 */
package com.mivifen.listener;

public interface RequestGoodsSaleInDistriListener {
    void onSuccess(Object result);
    void onFalied(String failedMsg);
}
