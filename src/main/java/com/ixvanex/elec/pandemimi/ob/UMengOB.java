/*
 * Holds an int code, a deviceToken and two strings, s and s1.
 */
package com.ixvanex.elec.pandemimi.ob;

public class UMengOB {
	public int code;
	public String deviceToken;
	public String s;
	public String s1;

}
