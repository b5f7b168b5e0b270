/*
 * Callback pair: success delivers the raw result object, failure a plain string.
 */
package com.mivifen.listener;

public interface GetRigsterShopInfoListeren {
    void getRigsterShopInfoOnSuccess(Object result);
    void getRigsterShopInfoOnFailed(String str);
}
