/*
 * Holds the response for the transfer screen: a result code, a message and a body with the source
 * card's name, its amount, its usable brands and a list of target cards. CanTransferBrand items
 * carry a selected flag with a setter, so the chosen target can be tracked on the list items.
 * Every other field has only a getter.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 品牌卡转移展示
 */
public class BrandCardTransferModel {
    private int resultCode;
    private String resultMessage;
    private BrandCardTransfer body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public BrandCardTransfer getBody() {
        return body;
    }

    public static class BrandCardTransfer {
        private String card_name;
        private String amount;
        private String can_use_brand;
        private List<CanTransferBrand> card_list;

        public String getCard_name() {
            return card_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getCan_use_brand() {
            return can_use_brand;
        }

        public List<CanTransferBrand> getCard_list() {
            return card_list;
        }
    }

    public static class CanTransferBrand {
        private int card_id;
        private String card_name;
        private String can_use_brand;
        /**
         * False by default. Each item's flag stands alone, so a list that allows one choice must
         * reset the others itself.
         */
        private boolean selected;

        public int getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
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
