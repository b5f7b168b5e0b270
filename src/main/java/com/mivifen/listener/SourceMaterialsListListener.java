/*
 * Callback pair: success delivers the raw response object, failure a message string.
 */
package com.mivifen.listener;

public interface SourceMaterialsListListener {
    void getSourceMaterialsOnSuccess(Object response);
    void getSourceMaterialsOnFailed(String msg);
}
