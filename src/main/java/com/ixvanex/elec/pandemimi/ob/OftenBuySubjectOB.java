/*
 * Wraps a response of topic entries: a result code, a message and a list of BodyBean items with
 * private fields and plain accessors. Each BodyBean holds one entry's id, layout module type,
 * title, subtitle, cover, two count strings, content type, button text and a VIP flag. No logic or
 * validation lives here.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class OftenBuySubjectOB {

    private int resultCode;
    private String resultMessage;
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

    /**
     * Returns the stored list reference, not a copy, and null before setBody runs.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * module_type and course_type are separate int codes: module_type 0 to 3 picks the layout and
     * course_type 1 to 3 the content kind, so branching on one says nothing about the other.
     */
    public static class BodyBean {

        /**
         * course_id : 1
         * module_type : 模板ID：0.专题列表 1.三个Item 2.两个Item 3.一个Item
         * course_title : 标题
         * course_subtitle : 副标题
         * course_cover : 封面图片
         * bottom : 浏览量
         * middle : 评论量
         * course_type : 模板ID：1.图文消息（暂无） 2.H5活动 3.专题
         * button : 按钮文本
         */

        private int course_id;
        private int module_type;
        private String course_title;
        private String course_subtitle;
        private String course_cover;
        /**
         * bottom and middle are Strings though the note says they hold counts, so they must be
         * parsed before numeric use.
         */
        private String bottom;
        private String middle;
        private int course_type;
        /**
         * button is plain text here, not a ButtonStringBean as in OftenBuyOB.BodyBean.
         */
        private String button;

        /**
         * These accessors come before the course_attribute field they use; Java allows that
         * because fields are in scope across the whole class body.
         */
        public int getCourse_attribute() {
            return course_attribute;
        }

        public void setCourse_attribute(int course_attribute) {
            this.course_attribute = course_attribute;
        }

        // vip属性 0 非vip，1 vip
        private int course_attribute;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getCourse_subtitle() {
            return course_subtitle;
        }

        public void setCourse_subtitle(String course_subtitle) {
            this.course_subtitle = course_subtitle;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getBottom() {
            return bottom;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }
}
