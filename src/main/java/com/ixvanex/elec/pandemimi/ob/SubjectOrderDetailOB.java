/*
 * Holds a course order detail response: result code, message and a body. The body has order
 * identity and status, payment flag and type, course title, cover, time and prices, plus a button
 * list. It also has a head with a title and detail and a list of left/right foot rows. Every field
 * is private and has only a getter, so values are filled from outside and otherwise stay 0 or
 * null. HeadBean and FootOrderInfoBean are declared at the outer level but are reached only
 * through BodyBean's getters.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 学院课程订单详情
 */
public class SubjectOrderDetailOB {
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

    /**
     * Null when the response has no body; every getter below depends on a non-null BodyBean.
     */
    public static class BodyBean {
        private int order_id;
        private String order_sn;
        private String order_time;
        private String order_status;
        private String status_name;
        /**
         * Payment is an int flag while order_status is text, so the two are read differently and
         * neither is derived from the other here.
         */
        private int is_pay;
        private String pay_type;
        private String shop_name;
        private String course_title;
        private String course_subtitle;
        private String course_cover;
        private String course_time;
        /**
         * Course and total prices are strings; compare or add them only after parsing.
         */
        private String course_price;
        private String total_price;
        /**
         * Action names as plain strings; the class does not interpret them.
         */
        private List<String> button;
        /**
         * Single header block; it may be null on its own even when the body is present.
         */
        private HeadBean head;
        /**
         * Footer rows with one left and one right text each; the list keeps the order it was
         * filled in.
         */
        private List<FootOrderInfoBean> foot;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public String getPay_type() {
            return pay_type;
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

        public String getCourse_time() {
            return course_time;
        }

        public String getCourse_price() {
            return course_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<String> getButton() {
            return button;
        }

        public HeadBean getHead() {
            return head;
        }

        public List<FootOrderInfoBean> getFoot() {
            return foot;
        }
    }

    /**
     * Top-level nested class, not inside BodyBean, so code outside refers to it as
     * SubjectOrderDetailOB.HeadBean.
     */
    public static class HeadBean {
        private String title;
        private String detail;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * Two-column text row; this class does not fix what left and right hold, only that each row
     * has both slots.
     */
    public static class FootOrderInfoBean {
        private String left;
        private String right;

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }
    }
}
