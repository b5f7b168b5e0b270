/*
 * Holds the my-balance response: a result code and a body with the overall balance string and one
 * BrandInfo per card. Each BrandInfo has its id, name, own balance and usable brands, plus two int
 * fields, can_recharge and can_transfer, kept exactly as received.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 我的品牌卡余额
 */
public class BrandcardBalance {
    private int resultCode;
    private BodyOB body;

    public int getResultCode() {
        return resultCode;
    }

    public BodyOB getBody() {
        return body;
    }

    public static class BodyOB {
        private String total_balance;
        private List<BrandInfo> list;

        public String getTotal_balance() {
            return total_balance;
        }

        public List<BrandInfo> getList() {
            return list;
        }
    }

    public static class BrandInfo {
        private int card_id;
        private String card_name;
        private String total_balance;
        private String can_use_brand;
        /**
         * Stored as ints rather than booleans. Any reading of them as on or off is left to the
         * caller.
         */
        private int can_recharge;
        private int can_transfer;

        public int getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public String getCan_use_brand() {
            return can_use_brand;
        }

        public int getCan_recharge() {
            return can_recharge;
        }

        public int getCan_transfer() {
            return can_transfer;
        }
    }
}
