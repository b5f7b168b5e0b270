/*
 * One purchasable standard of a product, linked to it through pro_id and company_id, with display
 * attributes and prices.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ProductStandardOB {
	public boolean isCheckBox = false;
	/**
	 * Quantity starts at 1, so a newly shown standard already counts one unit.
	 */
	public int buyCount = 1;
	public String id;
	public String company_id;
	public String pro_id;

	public String capacity;
	public String colorName;
	public float price;
	public float original_price;

	/**
	 * Leaves out buyCount, so two standards differing only in quantity print the same.
	 */
	@Override
	public String toString() {
		return "ProductStandardOB{" +
				"isCheckBox=" + isCheckBox +
				", id='" + id + '\'' +
				", company_id='" + company_id + '\'' +
				", pro_id='" + pro_id + '\'' +
				", capacity='" + capacity + '\'' +
				", colorName='" + colorName + '\'' +
				", price=" + price +
				", original_price=" + original_price +
				'}';
	}

}
