/*
 * Callback pair: success delivers the raw response body, failure an error string.
 */
package com.mivifen.listener;

public interface SourceMaterialCateListener {
    void getSourceMaterialOnSuccess(Object body);
    void getSourceMaterialOnFailed(String error);
}
