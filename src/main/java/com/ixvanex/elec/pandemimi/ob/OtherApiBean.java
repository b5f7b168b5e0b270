/*
 * Response wrapper that adds a body with an android_link string and a can_use flag to the BaseBean
 * fields.
 */
package com.ixvanex.elec.pandemimi.ob;

public class OtherApiBean  extends BaseBean {

	public BodyBean body;

	/**
	 * Static nested, so a body can be created without an enclosing OtherApiBean.
	 */
	public static class BodyBean {

		public String android_link;
		public boolean can_use;
	}
}
