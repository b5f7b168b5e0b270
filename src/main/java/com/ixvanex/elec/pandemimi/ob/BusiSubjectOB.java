/*
 * Holds the academy course order list: a result code, a message and a list of orders. Each order
 * has a status, a shop, course details, two price strings and a list of button labels.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 学院课程订单列表
 */
public class BusiSubjectOB {
    /**
     * This class declares its own result code and message rather than extending BaseBean.
     */
    private int resultCode;
    private String resultMessage;
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private int order_id;
        /**
         * The order status is a string, not an int, so compare it as text.
         */
        private String order_status;
        private String shop_name;
        private String course_title;
        private String course_subtitle;
        private String course_cover;
        private String course_author;
        private String course_author_intro;
        private String course_price;
        /**
         * Two separate price strings are kept here, both exactly as sent.
         */
        private String course_price_show;
        /**
         * The button labels are plain strings; the list is null if nothing fills it.
         */
        private List<String> button;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getShop_name() {
            return shop_name;
        }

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

        public String getCourse_price() {
            return course_price;
        }

        public String getCourse_price_show() {
            return course_price_show;
        }

        public List<String> getButton() {
            return button;
        }
    }
}
