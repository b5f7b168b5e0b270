/*
 * Groups a preset text with its list of hot entries; the list stays null until assigned.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class ProductOrBusinessOB {
	public String preset;
	public List<ProductOrBusinessHotOB> productOrBusinessHotOBs;
}
