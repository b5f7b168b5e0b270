/*
 * Holds share settings: whether sharing is on, a type, a course id, a share type and the title,
 * body, image, icon, link, message and weibo text of one share. Every field except share_app_icon
 * has both a getter and a setter. A caller can therefore build or change an instance in code
 * instead of only reading a filled one. Int fields default to 0 and strings to null until they are
 * set. The class holds no logic; whatever reads it picks the fields to use.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 分享信息，type 1 用 share_image 作图，否则用 share_app_icon
 */
public class ShareMessageOB {
    /**
     * Int flag; the class does not check its range, so any value a caller sets is kept as is.
     */
    private int is_share;
    private int type;
    private int course_id;
    private int share_type;
    private String share_title;
    private String share_content;
    private String share_image;
    /**
     * Unlike the other strings, this one has a getter but no setter, so only code that writes the
     * field directly can fill it.
     */
    private String share_app_icon;
    private String share_link;
    private String share_msg;
    private String share_weibo;

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_app_icon() {
        return share_app_icon;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_msg() {
        return share_msg;
    }

    public void setShare_msg(String share_msg) {
        this.share_msg = share_msg;
    }

    public String getShare_weibo() {
        return share_weibo;
    }

    public void setShare_weibo(String share_weibo) {
        this.share_weibo = share_weibo;
    }
}
