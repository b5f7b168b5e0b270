/*
 * Callback pair: success delivers the raw response object, failure a message string.
 */
package com.mivifen.listener;

public interface ShareSourceMaterialLoadListener {
    void shareSourceMaterialOnSuccess(Object response);
    void shareSourceMaterialOnFailed(String msg);
}
