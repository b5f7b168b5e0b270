/*
 * One activity message from the message box, built through the full constructor or left empty for
 * field-by-field filling.
 */
package com.ixvanex.elec.pandemimi.ob;

//返回消息盒子中活动消息列表
public class PushActNewListOB {
    public String notice_id;
    public String create_time;
    public int is_end;//0.无效 1.有效
    public int kill_id;
    public String notice_msg;
    public String notice_title;
    public int notice_type; //1-活动信息 2-匿名成单信息

    /**
     * Parameter order differs from field order: notice_type comes second and create_time last.
     */
    public PushActNewListOB(String notice_id, int notice_type, String notice_title, String notice_msg, int is_end, int kill_id, String create_time) {
        this.notice_id = notice_id;
        this.notice_type = notice_type;
        this.notice_title = notice_title;
        this.notice_msg = notice_msg;
        this.is_end = is_end;
        this.kill_id = kill_id;
        this.create_time = create_time;
    }
    public PushActNewListOB() {
    }
}
