/*
 * Holds a list of course summaries: a status code, a message and a List of BodyBean entries, each
 * a small subset of the fields that ICPCourseInfoOB.BodyBean carries. The list is stored and
 * returned by reference and never copied.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class ICPCourseOB {
    private int resultCode;
    private String resultMessage;
    /**
     * Null until setBody runs, which is distinct from an empty list; a loop over getBody() must
     * check for null first, and adding to the returned list changes this object's contents.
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
     * Static nested entry type; it has no share block and no purchase or collection flags, so
     * those values are not available from a summary entry.
     */
    public static class BodyBean {
        private int course_id;
        private int course_type;
        private String course_title;
        private int module_type;
        private String course_cover;
        private String course_subtitle;
        /**
         * Price and sale count stay strings and are stored as given with no parsing, so "12.00" is
         * returned exactly as "12.00".
         */
        private String course_price;
        private String course_sale_num;
        private String course_time;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getCourse_subtitle() {
            return course_subtitle;
        }

        public void setCourse_subtitle(String course_subtitle) {
            this.course_subtitle = course_subtitle;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public String getCourse_sale_num() {
            return course_sale_num;
        }

        public void setCourse_sale_num(String course_sale_num) {
            this.course_sale_num = course_sale_num;
        }

        public String getCourse_time() {
            return course_time;
        }

        public void setCourse_time(String course_time) {
            this.course_time = course_time;
        }
    }
}
