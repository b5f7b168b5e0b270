/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

public class OrderInfoBean {
}
