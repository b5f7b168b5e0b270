/*
 * Holds the response for the brand-card home screen: a result code and a body that lists CardInfo
 * entries. Each card has an int id and string fields for its name, image, rule text, description
 * and the brands it can be used with.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 品牌卡首页
 */
public class BrandCardIndexModel {
    private int resultCode;
    private BrandCardIndex body;

    public int getResultCode() {
        return resultCode;
    }

    public BrandCardIndex getBody() {
        return body;
    }

    public static class BrandCardIndex {
        private List<CardInfo> list;

        public List<CardInfo> getList() {
            return list;
        }
    }

    /**
     * One card entry. The getters return the stored values unchanged and supply no default for a
     * missing field.
     */
    public static class CardInfo {
        private int card_id;
        private String card_name;
        private String card_image;
        private String card_rule;
        private String card_describe;
        private String can_use_brand;

        public int getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_image() {
            return card_image;
        }

        public String getCard_rule() {
            return card_rule;
        }

        public String getCard_describe() {
            return card_describe;
        }

        public String getCan_use_brand() {
            return can_use_brand;
        }
    }
}
