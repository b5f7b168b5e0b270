/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface GetSendOrderInfoListener {
    void getSendOrderOnSuccess(Object result);
    void getSendOrderOnFailed(String message);
}
