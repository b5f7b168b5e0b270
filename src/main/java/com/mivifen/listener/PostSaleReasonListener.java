/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface PostSaleReasonListener {
    void getPOstSaleReasonOnSuccess(Object result);
    void getPOstSaleReasonOnFailed(String failedMsg);
}
