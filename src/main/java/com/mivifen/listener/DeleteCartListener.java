/*
 * Callback pair reporting a cart deletion as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface DeleteCartListener {
    void deleteCartOnSuccess(Object object);
    void deleteCartOnFailed(String result);
}
