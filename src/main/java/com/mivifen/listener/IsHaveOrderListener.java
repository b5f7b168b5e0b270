/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface IsHaveOrderListener {
    void IsHaveOrderOnSuccess(Object obj);
    void IsHaveOrderOnFailed(String msg);
}
