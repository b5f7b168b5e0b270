/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface SelectCartListener {
    void selectCartOnSuccess(Object obj);
    void selectCartOnFailed(String failMsg);
}
