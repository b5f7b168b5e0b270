/*
 * Holds a result message: a type code plus num, msg and goods_id strings.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ResultMessageOB {
	public int type;
	public String num;
	public String msg;
	public String goods_id;
}
