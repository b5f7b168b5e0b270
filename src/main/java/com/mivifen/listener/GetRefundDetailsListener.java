/*
 * Callback pair: success carries a RefundDetailsBean, failure a result message string.
 */
package com.mivifen.listener;

import com.beans.RefundDetailsBean;

public interface GetRefundDetailsListener {
    void GetRefundDetailsOnSuccess(RefundDetailsBean refundDetailsBean);
    void GetRefundDetailsOnFailed(String result);
}
