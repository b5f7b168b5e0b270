/*
 * Callback pair reporting a logistics-number submission as an untyped object or a failure string.
 */
package com.mivifen.listener;

public interface FillLogisticsListener {
    void FillLogisticsOnSuccess(Object object);
    void FillLogisticsOnFailed(String result);
}
