/*
 * Carries a single order id for payment; it stays 0 until a caller assigns one.
 */
package com.ixvanex.elec.pandemimi.ob;

public class OrderPaymentOB {

	public int orderId;
}
