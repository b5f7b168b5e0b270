/*
 * Callback pair: success delivers the raw result object, failure a plain string.
 */
package com.mivifen.listener;

public interface ReGisterShopInfoListeren {
    void reGisterShopInfoOnSuccess(Object result);
    void reGisterShopInfoOnFailed(String str);
}
