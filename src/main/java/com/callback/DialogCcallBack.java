/*
 * Reports download dialog events: progress text, completion and failure.
 */
package com.callback;

/**
 * 下载进度对话框的回调
 */
public interface DialogCcallBack {

    void onProgress(String percent);

    void onRrespone();

    void onProgressError();
}
