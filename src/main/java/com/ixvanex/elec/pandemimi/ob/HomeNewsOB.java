/*
 * Holds one news item: course id, title, module type, course type and attribute. All are Strings
 * set in the constructor and reached through plain getters and setters.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 要闻精选
 */

public class HomeNewsOB {
    /**
     * Fields are private, so code outside this class goes through the accessors.
     */
    private String course_id;
    private String course_title;
    private String module_type;
    private String course_type;
    private String course_attribute;

    /**
     * Takes five Strings in a row, in the order id, title, module type, course type, attribute; a
     * swap still compiles.
     */
    public HomeNewsOB(String course_id, String course_title, String module_type,String course_type,String course_attribute) {
        this.course_id = course_id;
        this.course_title = course_title;
        this.module_type = module_type;
        this.course_type = course_type;
        this.course_attribute = course_attribute;
    }

    /**
     * Returns the stored value as is; no getter here formats or checks anything.
     */
    public String getCourse_attribute() {
        return course_attribute;
    }

    public void setCourse_attribute(String course_attribute) {
        this.course_attribute = course_attribute;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }
}
