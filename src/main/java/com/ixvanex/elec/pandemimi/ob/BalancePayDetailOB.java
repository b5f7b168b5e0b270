/*
 * Holds five String fields describing one goods line on the balance payment page.
 */
package com.ixvanex.elec.pandemimi.ob;

public class BalancePayDetailOB {

    public String goods_id,goods_name,price,num,attr_value;

}
