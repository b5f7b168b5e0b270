/*
 * Holds the confirm-order reply for a college course: a result code and message plus one BodyBean
 * describing the course. Nothing in the class assigns its private fields, so they keep the Java
 * defaults of 0 or null until they are filled from outside.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 学院课程确认订单
 */
public class CollegeConfirmOrderOB {
    private int resultCode;
    private String resultMessage;
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String course_title;
        private String course_subtitle;
        private String course_cover;
        private String course_author;
        private String course_author_intro;
        private String course_time;
        /**
         * course_price and course_price_calculate are both kept as strings, so any arithmetic on
         * them needs parsing by the caller, which must also cope with null.
         */
        private String course_price;
        private String course_price_calculate;

        public String getCourse_title() {
            return course_title;
        }

        public String getCourse_subtitle() {
            return course_subtitle;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public String getCourse_author() {
            return course_author;
        }

        public String getCourse_author_intro() {
            return course_author_intro;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getCourse_price() {
            return course_price;
        }

        public String getCourse_price_calculate() {
            return course_price_calculate;
        }
    }
}
