/*
 * Callback pair: success delivers the raw result object, failure an error string.
 */
package com.mivifen.listener;

public interface GetBrandListInfoListener {
    void getBrandListInfoOnSuccess(Object object);
    void getBrandListInfoOnFailed(String error);
}
