/*
 * Holds the response for the recharge screen: a result code and a body with the current card's
 * name, its rule text, the user's balance as a string and a list of cards to pick from. CardInfo
 * is the only mutable type here. Its selected flag has a setter, so the choice shown in a list can
 * be kept on the items themselves.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 品牌卡充值展示
 */
public class BrandCardRechargeShowModel {
    private int resultCode;
    private BrandCardRechargeShow body;

    public int getResultCode() {
        return resultCode;
    }

    public BrandCardRechargeShow getBody() {
        return body;
    }

    public static class BrandCardRechargeShow {
        private String card_name;
        private String rule;
        private String user_balance;
        private List<CardInfo> card_list;

        public String getCard_name() {
            return card_name;
        }

        public String getRule() {
            return rule;
        }

        public String getUser_balance() {
            return user_balance;
        }

        public List<CardInfo> getCard_list() {
            return card_list;
        }
    }

    public static class CardInfo {
        private int card_id;
        private String card_name;
        private String rule;
        private String can_use_brand;
        /**
         * False unless the response or setSelected sets it. Each item's flag is independent, so
         * keeping a single choice means clearing the other items.
         */
        private boolean selected;

        public int getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getRule() {
            return rule;
        }

        public String getCan_use_brand() {
            return can_use_brand;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
