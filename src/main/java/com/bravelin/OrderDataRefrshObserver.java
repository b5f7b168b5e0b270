package com.bravelin;

/**
 * 订单更新
 */

public interface OrderDataRefrshObserver {
    <T> void UpdateData(T o);
}
