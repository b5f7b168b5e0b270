/*
 * Holds a brand-join list: the body is a list of brands. Each brand has an id, name, logo, list
 * image, agent count, recharge flag, a button, and one featured goods entry with prices.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 品牌加盟列表
 */
public class BrandJoinListInfoBean extends BaseBean {
    private List<BrandJoinItem> body;

    public List<BrandJoinItem> getBody() {
        return body;
    }

    public static class BrandJoinItem {
        private int brand_id;
        private String brand_name;
        private String brand_logo;
        private String list_image;
        private int agent_num;
        /**
         * This is an int flag, and its codes are not read here.
         */
        private int can_recharge;
        private ButtonInfo button;
        /**
         * This is one goods object, not a list, unlike the goods list in the brand introduction
         * detail.
         */
        private GoodsInfo goods;

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_logo() {
            return brand_logo;
        }

        public String getList_image() {
            return list_image;
        }

        public int getAgent_num() {
            return agent_num;
        }

        public int getCan_recharge() {
            return can_recharge;
        }

        public ButtonInfo getButton() {
            return button;
        }

        public GoodsInfo getGoods() {
            return goods;
        }
    }

    /**
     * This ButtonInfo has the same fields as the one in BrandIntroductionBean, but the two are
     * separate types and cannot be used in place of each other.
     */
    public static class ButtonInfo {
        private String button;
        private String txt;

        public String getButton() {
            return button;
        }

        public String getTxt() {
            return txt;
        }
    }

    public static class GoodsInfo {
        private int goods_id;
        private String goods_name;
        private String photo;
        /**
         * The price and original price are strings kept as sent, so parse them before comparing.
         */
        private String price;
        private String original_price;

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

        public String getOriginal_price() {
            return original_price;
        }
    }
}
