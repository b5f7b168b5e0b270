/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixvanex.elec.pandemimi.ob;

public class BusinessShopOB {
}
