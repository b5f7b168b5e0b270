/*
 * Declares eight String fields and an int type code for one monthly bill entry.
 */
package com.ixvanex.elec.pandemimi.ob;

public class AssBillMonCountOB {
    public String groupTitle, groupValue, itemTitle, itemValue, price,name,id ,typeId;
    public int type;//类型分组0，1，2，3，代表 收入，支出，赠送，消费
}
