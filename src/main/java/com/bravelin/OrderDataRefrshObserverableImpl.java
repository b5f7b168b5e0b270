/*
 * Keeps one process-wide list of OrderDataRefrshObserver instances behind a lazily created shared
 * instance. notifyObserver passes each payload, unchanged, to every registered observer in the
 * order they were added.
 */
package com.bravelin;

import java.util.ArrayList;
import java.util.List;

public class OrderDataRefrshObserverableImpl implements OrderDataRefrshObserverable {
    private List<OrderDataRefrshObserver> participantObserversList = new ArrayList<>();
    private static OrderDataRefrshObserverableImpl orderDataRefrshObserverable;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards, so all
     * callers share one observer list.
     */
    public static OrderDataRefrshObserverableImpl getInstance(){
        if (orderDataRefrshObserverable == null){
            orderDataRefrshObserverable = new OrderDataRefrshObserverableImpl();
        }
        return orderDataRefrshObserverable;
    }

    @Override
    public void addObserver(OrderDataRefrshObserver observer) {
        if (observer != null){
            participantObserversList.add(observer);
        }
    }

    @Override
    public <T> void notifyObserver(T o) {
        for (OrderDataRefrshObserver p : participantObserversList){
            p.UpdateData(o);
        }
    }

    @Override
    public void removeObserve(OrderDataRefrshObserver observer) {
        if (participantObserversList.contains(observer)){
            participantObserversList.remove(observer);
        }
    }
}
