/*
 * Subject side of order-data refresh: observers register, unregister, and are handed each notified
 * payload.
 */
package com.bravelin;

public interface OrderDataRefrshObserverable {
    void addObserver(OrderDataRefrshObserver observer);
    <T> void notifyObserver(T o);
    void removeObserve(OrderDataRefrshObserver observer);
}
