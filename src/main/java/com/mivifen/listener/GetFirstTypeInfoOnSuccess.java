/*
 * Callback pair: success carries a TypeModeLFirstBean, failure an error message string.
 */
package com.mivifen.listener;

import com.beans.TypeModeLFirstBean;

public interface GetFirstTypeInfoOnSuccess {
    void getFirstTypeOnSuccess(TypeModeLFirstBean typeModeLFirstBean);
    void getFirstTypeOnFailed(String errMessage);
}
