/*
 * Carries goods_id, num, attr_value and attr_ids as strings, plus an update flag that starts
 * false.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class SearchOtherEventOB {
    public String goods_id;
    public String num;
    public String attr_value;
    public String attr_ids;

    public boolean isUpdateData = false;
}
