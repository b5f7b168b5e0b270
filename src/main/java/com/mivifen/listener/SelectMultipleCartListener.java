/*
 * Callback pair: success delivers the raw result object, failure an error string.
 */
package com.mivifen.listener;

public interface SelectMultipleCartListener {
    void selectMultipleCartOnSuccess(Object obj);
    void selectMultipleCartOnFailed(String error);
}
