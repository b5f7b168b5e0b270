/*
 * Response wrapper for a list of collected course entries: a result code and message plus a list
 * of BodyBean items. All fields are private and are read or written through getters and setters,
 * with no logic. BodyBean is a static nested class, so it can be created on its own with new
 * SubjectCollegeOB.BodyBean(), without an outer instance.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class SubjectCollegeOB {

    /**
     * resultCode and resultMessage describe the outcome; no code here interprets their values.
     */
    private int resultCode;
    private String resultMessage;
    /**
     * The list reference is returned and stored as is, so callers share it; it stays null until
     * set.
     */
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Each entry gives an id, a type, a course id, title and subtitle text, a cover, two more text
     * parts called middle and bottom, and a course attribute code.
     */
    public static class BodyBean {

        private int collect_id;
        /**
         * collect_type and course_attribute are plain ints, and their meanings are not defined in
         * this class.
         */
        private int collect_type;
        private int collect_course_id;
        private String collect_title;
        private String collect_subtitle;
        private String collect_cover;
        private String collect_middle;
        private String collect_bottom;
        private int course_attribute;

        public int getCourse_attribute() {
            return course_attribute;
        }

        public void setCourse_attribute(int course_attribute) {
            this.course_attribute = course_attribute;
        }

        public int getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(int collect_id) {
            this.collect_id = collect_id;
        }

        public int getCollect_type() {
            return collect_type;
        }

        public void setCollect_type(int collect_type) {
            this.collect_type = collect_type;
        }

        public int getCollect_course_id() {
            return collect_course_id;
        }

        public void setCollect_course_id(int collect_course_id) {
            this.collect_course_id = collect_course_id;
        }

        public String getCollect_title() {
            return collect_title;
        }

        public void setCollect_title(String collect_title) {
            this.collect_title = collect_title;
        }

        public String getCollect_subtitle() {
            return collect_subtitle;
        }

        public void setCollect_subtitle(String collect_subtitle) {
            this.collect_subtitle = collect_subtitle;
        }

        public String getCollect_cover() {
            return collect_cover;
        }

        public void setCollect_cover(String collect_cover) {
            this.collect_cover = collect_cover;
        }

        public String getCollect_middle() {
            return collect_middle;
        }

        public void setCollect_middle(String collect_middle) {
            this.collect_middle = collect_middle;
        }

        public String getCollect_bottom() {
            return collect_bottom;
        }

        public void setCollect_bottom(String collect_bottom) {
            this.collect_bottom = collect_bottom;
        }
    }
}
