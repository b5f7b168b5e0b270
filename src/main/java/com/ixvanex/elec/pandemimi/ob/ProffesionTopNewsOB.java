/*
 * Names a news tab: display text typeName with its int type code.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ProffesionTopNewsOB {

	public String typeName;
	public int type;

}
