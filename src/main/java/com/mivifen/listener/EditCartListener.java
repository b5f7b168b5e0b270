/*
 * Callback pair reporting a cart edit as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface EditCartListener {
    void onSuccessResult(Object object);
    void OnFailedResult(String result);
}
