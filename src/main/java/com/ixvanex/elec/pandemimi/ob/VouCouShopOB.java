/*
 * Holds a shop coupon response: a result code, a message and a list of coupon entries. Each entry
 * has an int id, a status string and display texts such as the discount amount, the threshold
 * amount, titles and a toast message. All fields are private with getters only, so they stay null
 * or 0 unless filled from outside.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 店铺可领取的优惠券
 */
public class VouCouShopOB {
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

    /**
     * One claimable coupon; voucher_id is the only int field and is 0 when missing.
     */
    public static class BodyBean {
        private int voucher_id;
        private String status;
        private String top_title;
        /**
         * Discount and threshold amounts are kept as strings; parse them before any arithmetic.
         */
        private String cut_money;
        private String full_money;
        private String bottom_title;
        private String bottom_detail;
        /**
         * Text meant for a toast; this class only carries it.
         */
        private String toast;

        public int getVoucher_id() {
            return voucher_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTop_title() {
            return top_title;
        }

        public String getCut_money() {
            return cut_money;
        }

        public String getFull_money() {
            return full_money;
        }

        public String getBottom_title() {
            return bottom_title;
        }

        public String getBottom_detail() {
            return bottom_detail;
        }

        public String getToast() {
            return toast;
        }
    }
}
