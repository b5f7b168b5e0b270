/*
 * Holds one bill entry's display strings plus the group id and the in-group or group-end marker.
 */
package com.ixvanex.elec.pandemimi.ob;

//消费明细/账单明细
public class BillCheckOB {

    public String date, message, time;
    public String money, type, day, month;
    public String payment_id;
    public String groupTitle, date_compare;
    public int groupId;
    public int typeItem = 0; //0:组内、1：组尾

}
