/*
 * Carries two strings, a type and a type name, and nothing else.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class PaySuccessEventOB {
    public String type;
    public String typeName;
}
