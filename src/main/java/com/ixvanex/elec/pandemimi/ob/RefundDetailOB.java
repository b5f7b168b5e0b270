/*
 * Holds a refund detail response: a result code and message plus a body with the refund status,
 * the shop, the goods, how the amount was paid, label/value info rows, action buttons and contact
 * numbers. Every field is private and has only a getter, and nothing in these classes assigns
 * them, so values must be filled from outside. Until then ints stay 0 and strings and lists stay
 * null. The nested types only group the parts of one response and share no state.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 退款详情
 */
public class RefundDetailOB {
    /**
     * Only a getter reads this code; nothing in this class decides which values count as success.
     */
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
     * Body of the refund detail; it is null if the response carried no body, so callers check
     * getBody() before reading any of these fields.
     */
    public static class BodyBean {
        private String status;
        private String status_name;
        private String status_time_txt;
        private String status_time;
        private String shop_name;
        private String logo;
        /**
         * Goods in the refunded order; each GoodsInfoBean has its own int id and quantity beside
         * text fields, and the list may be null or empty.
         */
        private List<GoodsInfoBean> goods_info;
        /**
         * Every amount from here to has_pay is held as text, not as a number, so any sum or
         * comparison must parse it first and deal with null or non-numeric values.
         */
        private String all_price;
        private String voucher_pay;
        private String coupon_pay;
        private String total_price;
        private String balance_pay;
        private String ali_pay;
        private String wechat_pay;
        private String union_pay;
        private String advance_pay;
        private String has_pay;
        /**
         * Free-form rows shown as label and value pairs, so new rows need no new field in this
         * class.
         */
        private List<RefundInfoBean> refund_info;
        /**
         * Button entries as plain strings; the class does not interpret them, so the screen that
         * reads this list decides which actions they stand for.
         */
        private List<String> button;
        private String service_phone;
        private String platform_phone;

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_time_txt() {
            return status_time_txt;
        }

        public String getStatus_time() {
            return status_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getLogo() {
            return logo;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public String getAll_price() {
            return all_price;
        }

        public String getVoucher_pay() {
            return voucher_pay;
        }

        public String getCoupon_pay() {
            return coupon_pay;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getBalance_pay() {
            return balance_pay;
        }

        public String getAli_pay() {
            return ali_pay;
        }

        public String getWechat_pay() {
            return wechat_pay;
        }

        public String getUnion_pay() {
            return union_pay;
        }

        public String getAdvance_pay() {
            return advance_pay;
        }

        public String getHas_pay() {
            return has_pay;
        }

        public List<RefundInfoBean> getRefund_info() {
            return refund_info;
        }

        public List<String> getButton() {
            return button;
        }

        public String getService_phone() {
            return service_phone;
        }

        public String getPlatform_phone() {
            return platform_phone;
        }

        /**
         * One refunded product line; price stays text while goods_id and num are ints that default
         * to 0 when missing.
         */
        public static class GoodsInfoBean {
            private int goods_id;
            private String goods_name;
            private String photo;
            private String price;
            private String attr_show;
            private int num;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public String getAttr_show() {
                return attr_show;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * Same label/value shape as RefundInfoOB, but a separate type, so rows must be copied
         * field by field to pass from one type to the other.
         */
        public static class RefundInfoBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
