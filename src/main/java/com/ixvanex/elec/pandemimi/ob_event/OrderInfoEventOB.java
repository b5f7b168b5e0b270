/*
 * Carries a type name, a type and an integer list. toString shows the list like [1, 2], or null
 * when it is unset.
 */
package com.ixvanex.elec.pandemimi.ob_event;

import java.util.List;

public class OrderInfoEventOB {

    public String typeName;
    public String type;
    public List<Integer> integerList;

    @Override
    public String toString() {
        return "OrderInfoEventOB{" +
                "typeName='" + typeName + '\'' +
                ", type='" + type + '\'' +
                ", integerList=" + integerList +
                '}';
    }
}
