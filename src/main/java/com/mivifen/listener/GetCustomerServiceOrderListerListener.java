/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface GetCustomerServiceOrderListerListener {
    void getCMSOrderListOnSuccess(Object result);
    void getCMSOrderListOnSuccessOnFailed(String message);
}
