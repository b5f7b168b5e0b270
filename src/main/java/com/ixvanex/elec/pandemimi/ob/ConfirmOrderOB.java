/*
 * Models the order confirmation reply: BodyBean carries the buy flags, address, amount totals,
 * per-shop cart entries, the order-wide coupon and two alert texts. Each CartInfoBean groups one
 * shop's goods, delivery options and brand cards, and also stores the choices made on the page
 * through its setters and the public is_selected_coupon flag. BrandCardAmountInfo and
 * ConfirmAmount sit on the outer class but are reached through BodyBean.amount and
 * CartInfoBean.brand_card_list. Server fields have no setters, so they keep defaults of 0 or null
 * until the object is filled from outside.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderOB {
    /**
     * There is no resultMessage field here, unlike the sibling reply classes, so a failed call can
     * be told apart only by its code.
     */
    private int resultCode;
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * These four flags are ints rather than booleans, and an absent value reads as 0.
         */
        private int can_buy;
        private int has_brand_join;
        private int has_over_sea;
        private String activity_info;
        private AddressOB address_info;
        private ConfirmAmount amount;
        private List<CartInfoBean> cart_info;
        private ConfirmOrderClearInvalidGoodsBean clear_invalid_goods;
        private CouponInfoBean coupon_info;
        private HasOverSeaAlertBean has_over_sea_alert;

        public int getCan_buy() {
            return can_buy;
        }

        public int getHas_brand_join() {
            return has_brand_join;
        }

        public int getHas_over_sea() {
            return has_over_sea;
        }

        public String getActivity_info() {
            return activity_info;
        }

        public AddressOB getAddress_info() {
            return address_info;
        }

        public ConfirmAmount getAmount() {
            return amount;
        }

        /**
         * Returns the list held by the object itself, so voucher or delivery choices written
         * through its items stay on this response object.
         */
        public List<CartInfoBean> getCart_info() {
            return cart_info;
        }

        public ConfirmOrderClearInvalidGoodsBean getClear_invalid_goods() {
            return clear_invalid_goods;
        }

        public CouponInfoBean getCoupon_info() {
            return coupon_info;
        }

        public HasOverSeaAlertBean getHas_over_sea_alert() {
            return has_over_sea_alert;
        }

        /**
         * One shop's part of the order, with server values and page choices side by side: the
         * setters let the page record a chosen voucher, delivery option or message on the same
         * instance it reads for display.
         */
        public static class CartInfoBean {
            private int shop_id;
            private String shop_name;
            private String shop_notice;
            private int express_type;
            private String contact;
            private String mobile;
            private String address;
            private int goods_num;
            private String subtotal;
            private String subtotalTemp;
            private String shop_cut_amount;
            private String brand_card_amount;
            private int has_can_use_voucher;
            private int can_use_voucher_num;
            /**
             * voucher_id and cut_money describe the voucher offered by the server, while the
             * selected_ pair records the one now applied; both pairs are kept, so the offered
             * values stay readable after a different choice is stored.
             */
            private String voucher_id;
            /**
             * cut_money is a float while selected_cut_money is a String, so copying an amount
             * between them needs an explicit conversion, e.g. 5.5f becomes "5.5" through
             * String.valueOf.
             */
            private float cut_money;
            private String selected_voucher_id;
            private String selected_cut_money;
            private String leave_words;
            /**
             * 本地是否已选代金券，不来自接口
             */
            public boolean is_selected_coupon;
            private List<BrandCardAmountInfo> brand_card_list;
            private List<ExpressTypeArrBean> express_type_arr;
            private List<GoodsInfoBean> goods_info;

            public int getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_notice() {
                return shop_notice;
            }

            /**
             * express_type is the server's delivery type as an int; has_choose in express_type_arr
             * is updated separately, so the two can differ after a pick.
             */
            public int getExpress_type() {
                return express_type;
            }

            public String getContact() {
                return contact;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getSubtotal() {
                return subtotal;
            }

            public void setSubtotalTemp(String subtotalTemp) {
                this.subtotalTemp = subtotalTemp;
            }

            public String getShop_cut_amount() {
                return shop_cut_amount;
            }

            public String getBrand_card_amount() {
                return brand_card_amount;
            }

            public int getHas_can_use_voucher() {
                return has_can_use_voucher;
            }

            public int getCan_use_voucher_num() {
                return can_use_voucher_num;
            }

            public String getVoucher_id() {
                return voucher_id;
            }

            public float getCut_money() {
                return cut_money;
            }

            public String getSelected_voucher_id() {
                return selected_voucher_id;
            }

            /**
             * Stores only the chosen voucher id and leaves selected_cut_money untouched, so
             * callers set both to keep them consistent.
             */
            public void setSelected_voucher_id(String selected_voucher_id) {
                this.selected_voucher_id = selected_voucher_id;
            }

            public String getSelected_cut_money() {
                return selected_cut_money;
            }

            public void setSelected_cut_money(String selected_cut_money) {
                this.selected_cut_money = selected_cut_money;
            }

            public void setLeave_words(String leave_words) {
                this.leave_words = leave_words;
            }

            public List<BrandCardAmountInfo> getBrand_card_list() {
                return brand_card_list;
            }

            public List<ExpressTypeArrBean> getExpress_type_arr() {
                return express_type_arr;
            }

            public List<GoodsInfoBean> getGoods_info() {
                return goods_info;
            }

            /**
             * One delivery option for the shop; can_choose and has_choose are int flags, and
             * setHas_choose marks only this option, leaving any earlier pick on another option set
             * unless the caller clears it.
             */
            public static class ExpressTypeArrBean {
                private int express_id;
                private String express_name;
                private String express_fee;
                private int is_self;
                private int can_choose;
                private int has_choose;

                public int getExpress_id() {
                    return express_id;
                }

                public String getExpress_name() {
                    return express_name;
                }

                public String getExpress_fee() {
                    return express_fee;
                }

                public int getIs_self() {
                    return is_self;
                }

                public int getCan_choose() {
                    return can_choose;
                }

                public int getHas_choose() {
                    return has_choose;
                }

                public void setHas_choose(int has_choose) {
                    this.has_choose = has_choose;
                }
            }

            /**
             * One cart line; goods_price and cart_num are ints while the reduction amounts are
             * strings, so totals that mix them need parsing first.
             */
            public static class GoodsInfoBean {
                private int goods_id;
                private String goods_name;
                private String goods_specs;
                private int goods_price;
                private int cart_num;
                private String cut_brand_money;
                private String reduce_amount;

                public int getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_specs() {
                    return goods_specs;
                }

                public int getGoods_price() {
                    return goods_price;
                }

                public int getCart_num() {
                    return cart_num;
                }

                public String getCut_brand_money() {
                    return cut_brand_money;
                }

                public String getReduce_amount() {
                    return reduce_amount;
                }
            }
        }

        /**
         * Pairs an int flag with its display text; a missing flag reads as 0.
         */
        public static class ConfirmOrderClearInvalidGoodsBean {
            private int flag;
            private String txt;

            public int getFlag() {
                return flag;
            }

            public String getTxt() {
                return txt;
            }
        }

        /**
         * Order-wide coupon summary held once in BodyBean, apart from the per-shop voucher fields
         * in CartInfoBean; here cut_money is a String, unlike the float in CartInfoBean.
         */
        public static class CouponInfoBean {
            private int has_can_use_coupon;
            private int can_use_coupon_num;
            private String coupon_id;
            private String cut_money;

            public int getHas_can_use_coupon() {
                return has_can_use_coupon;
            }

            public int getCan_use_coupon_num() {
                return can_use_coupon_num;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCut_money() {
                return cut_money;
            }
        }

        /**
         * Same int-flag and text pair as ConfirmOrderClearInvalidGoodsBean, with a flag of 0 when
         * missing.
         */
        public static class HasOverSeaAlertBean {
            private int flag;
            private String txt;

            public int getFlag() {
                return flag;
            }

            public String getTxt() {
                return txt;
            }
        }
    }

    /**
     * Declared on the outer class and used as the element type of CartInfoBean.brand_card_list;
     * all three amounts are strings.
     */
    public static class BrandCardAmountInfo {
        private String brand_card_name;
        private String brand_card_amount;
        private String brand_card_surplus_amount;

        public String getBrand_card_name() {
            return brand_card_name;
        }

        public String getBrand_card_amount() {
            return brand_card_amount;
        }

        public String getBrand_card_surplus_amount() {
            return brand_card_surplus_amount;
        }
    }

    /**
     * Order totals referenced by BodyBean.amount; every amount is a String exactly as received,
     * and nothing here recomputes them when a voucher or delivery choice changes.
     */
    public static class ConfirmAmount {
        private String total_amount;
        private String goods_amount;
        private String express_amount;
        private String cut_amount;
        private String brand_card_amount;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getExpress_amount() {
            return express_amount;
        }

        public String getCut_amount() {
            return cut_amount;
        }

        public String getBrand_card_amount() {
            return brand_card_amount;
        }
    }
}
