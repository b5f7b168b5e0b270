/*
 * Callback pair reporting an after-sale submission as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface CommitPostSaleListener {
    void commitPostSaleReasonOnSuccess(Object object);
    void commitPostSaleReasonOnFailed(String result);
}
