/*
 * Carries a notice id, a notice flag and a list position.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class OrderNoticeEventOB {

    public String notice_id;
    public boolean isNotice;
    public int position;
}
