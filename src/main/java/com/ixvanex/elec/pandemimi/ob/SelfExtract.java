/*
 * Pickup point record with address, phone and contact, built empty or from all three values.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description：地址选择提货点的提货点
 */

public class SelfExtract {

	public String address;//提货点地址
	public String mobile;//提货点电话
	public String contact;//联系人

	public SelfExtract(String address, String mobile, String contact) {
		this.address = address;
		this.mobile = mobile;
		this.contact = contact;
	}
	public SelfExtract() {
	}

	@Override
	public String toString() {
		// Prints mobile before address, whatever the field order above.
		return "SelfExtract{" +
				", mobile='" + mobile + '\'' +
				", address='" + address + '\'' +
				", contact='" + contact + '\'' +
				'}';
	}
}
