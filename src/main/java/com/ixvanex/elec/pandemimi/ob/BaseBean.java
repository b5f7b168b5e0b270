/*
 * Holds the resultCode and resultMessage fields that this package's response classes inherit.
 */
package com.ixvanex.elec.pandemimi.ob;

public class BaseBean {
    public int resultCode;
    public String resultMessage;
}
