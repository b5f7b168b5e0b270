/*
 * Callback pair: success delivers the raw response body, failure an error string.
 */
package com.mivifen.listener;

public interface HotSaleOrNowDayMilkGoodsListListener {
    void getHotSaleOrNowDayMilkGoodsListOnSuccess(Object body);
    void getHotSaleOrNowDayMilkGoodsListOnSuccessOnFailed(String errorString);
}
