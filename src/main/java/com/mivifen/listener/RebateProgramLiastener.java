/*
 * Callback pair: success delivers the raw result object, failure an error string.
 */
package com.mivifen.listener;

public interface RebateProgramLiastener {
    void getRebateProgramTxtOnSuccess(Object obj);
    void getRebateProgramTxtOnFailed(String errMsg);
}
