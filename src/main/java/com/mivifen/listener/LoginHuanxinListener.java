/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface LoginHuanxinListener {
    void LoginHuanxinOnSuccess(Object result);
    void LoginHuanxinOnFailed(String message);
}
