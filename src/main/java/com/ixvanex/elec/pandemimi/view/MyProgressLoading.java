/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvanex.elec.pandemimi.view;

public class MyProgressLoading {
}
