/*
 * One hot-search entry: content text plus an is_recommend value kept as a string, not a number.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ProductOrBusinessHotOB {
	public String content;
	public String is_recommend;
	public ProductOrBusinessHotOB(String content, String is_recommend) {
		super();
		this.content = content;
		this.is_recommend = is_recommend;
	}
	public ProductOrBusinessHotOB() {
		super();
	}
	
}
