/*
 * Callback pair: success carries a TypeModeLSecondAndThirdBean, and failure receives an error
 * message string.
 */
package com.mivifen.listener;

import com.beans.TypeModeLSecondAndThirdBean;

public interface GetSecondAndThirdTypeInfoOnSuccess {
    void getSecondAndThirdTypeOnSuccess(TypeModeLSecondAndThirdBean typeSecondAndThirdBean);
    void getSecondAndThirdTypeOnFailed(String errMessage);
}
