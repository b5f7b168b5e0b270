/*
 * Callback pair reporting a refund cancellation as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface CancleRefundListener {
    void CancleRefundOnSuccess(Object object);
    void CancleRefundOnFailed(String result);
}
