/*
 * Same layout as MyMessageNoticeOB: one notice whose String is_read is compared with "0" or "1".
 */
package com.ixvanex.elec.pandemimi.ob;

public class OrderNoticeOB {
    public String notice_id;
    // 标题
    public String notice_title;
    // 内容
    public String notice_msg;
    public String create_time;
    // 0.未读 1.已读
    public String is_read;
}
