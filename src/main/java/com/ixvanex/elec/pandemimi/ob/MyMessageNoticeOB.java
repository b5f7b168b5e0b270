/*
 * Holds one notice as Strings, including is_read, so compare it with "0" or "1".
 */
package com.ixvanex.elec.pandemimi.ob;

public class MyMessageNoticeOB {
    public String notice_id;
    // 标题
    public String notice_title;
    // 内容
    public String notice_msg;
    public String create_time;
    // 0.未读 1.已读
    public String is_read;
}
