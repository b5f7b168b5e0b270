/*
 * Carries the user's voucher list plus per-state counts: BodyBean holds voucher_list and
 * voucher_num. Each VoucherListBean mixes server values with a local showNotice flag toggled
 * through setShowNotice. Server fields have getters only and default to 0 or null until filled.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 我的红包、优惠券
 */
public class MyVoucherListOB {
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
        private List<VoucherListBean> voucher_list;
        private VoucherNumBean voucher_num;

        /**
         * Returns the held list, so toggling showNotice on an item is visible to anyone else
         * holding this response.
         */
        public List<VoucherListBean> getVoucher_list() {
            return voucher_list;
        }

        public VoucherNumBean getVoucher_num() {
            return voucher_num;
        }

        public static class VoucherListBean {
            private int voucher_id;
            private int shop_id;
            /**
             * status is an int here but a String in CouponByCateOB's coupons, so the two cannot
             * share comparison code unchanged.
             */
            private int status;
            private int use_range;
            private int cate_level;
            /**
             * cate_id is a String here, though the coupon classes in this package store it as an
             * int.
             */
            private String cate_id;
            private String cate_name;
            private int is_special;
            private String link;
            private String top_title;
            /**
             * cut_money is an int while full_money comes both as a String and as full_money_int,
             * so a threshold check can use full_money_int directly, e.g. 100 >= 10, while
             * full_money stays as text.
             */
            private int cut_money;
            private String full_money;
            private int full_money_int;
            private String bottom_title;
            private String bottom_detail;
            private String limit_time_show;
            private String notice;
            /**
             * 本地是否展开使用规则，不来自接口
             */
            private boolean showNotice;

            public int getVoucher_id() {
                return voucher_id;
            }

            public int getShop_id() {
                return shop_id;
            }

            public int getStatus() {
                return status;
            }

            public int getUse_range() {
                return use_range;
            }

            public int getCate_level() {
                return cate_level;
            }

            public String getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public int getIs_special() {
                return is_special;
            }

            public String getLink() {
                return link;
            }

            public String getTop_title() {
                return top_title;
            }

            public int getCut_money() {
                return cut_money;
            }

            public String getFull_money() {
                return full_money;
            }

            public int getFull_money_int() {
                return full_money_int;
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

            public String getNotice() {
                return notice;
            }

            public boolean isShowNotice() {
                return showNotice;
            }

            /**
             * Changes only this in-memory item; opening one notice does not close the others
             * unless the caller does so.
             */
            public void setShowNotice(boolean showNotice) {
                this.showNotice = showNotice;
            }
        }

        /**
         * Counts for three voucher states, each an int that reads 0 when missing.
         */
        public static class VoucherNumBean {
            private int can_use;
            private int already_used;
            private int already_invalid;

            public int getCan_use() {
                return can_use;
            }

            public int getAlready_used() {
                return already_used;
            }

            public int getAlready_invalid() {
                return already_invalid;
            }
        }
    }
}
