/*
 * Carries a type name and a refresh flag that defaults to false.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class MyOrderEventOB {

    public String typeName;
    public boolean isRefersh;
}
