/*
 * Callback pair: success delivers the raw result object, failure a message string.
 */
package com.mivifen.listener;

public interface GetBaseGoodsInfoListener {
    void getBaseGoodsInfoOnSuccess(Object object);
    void getBaseGoodsInfoOnFailed(String msg);
}
