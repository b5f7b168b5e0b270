/*
 * Carries the coupons that can be claimed under a category: has_coupon flags whether any exist,
 * and coupon_list holds one CouponListBean for each. All fields are read-only from outside and
 * default to 0 or null until filled.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 分类下可领取的优惠券
 */
public class CouponByCateOB {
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
        /**
         * has_coupon is an int flag, so callers test it against a number; coupon_list can still be
         * null when it was never filled.
         */
        private int has_coupon;
        private List<CouponListBean> coupon_list;

        public int getHas_coupon() {
            return has_coupon;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        /**
         * One claimable coupon: the money fields are strings while ids and category data are ints,
         * and status is a String rather than a number, so comparisons on it are by text.
         */
        public static class CouponListBean {
            /**
             * voucher_id is an int here but a String in ChooseRedpacket.BodyBean, so matching ids
             * across the two types needs conversion, e.g. 42 versus "42".
             */
            private int voucher_id;
            private int type;
            private int use_range;
            private int cate_level;
            private int cate_id;
            private String cate_name;
            private String status;
            private String top_title;
            private String cut_money;
            private String full_money;
            private String bottom_title;
            private String bottom_detail;
            private String limit_time_show;
            private String toast;

            public int getVoucher_id() {
                return voucher_id;
            }

            public int getType() {
                return type;
            }

            public int getUse_range() {
                return use_range;
            }

            public int getCate_level() {
                return cate_level;
            }

            public int getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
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

            public String getLimit_time_show() {
                return limit_time_show;
            }

            public String getToast() {
                return toast;
            }
        }
    }
}
