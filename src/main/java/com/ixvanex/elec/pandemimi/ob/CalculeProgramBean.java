/*
 * Holds calculation plans as a BaseBean. The body is a list of activities, each with an id, name,
 * rule text, shop name and logo. Each activity also has goods, each given by an image and a
 * brand-join flag.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 测算方案
 */
public class CalculeProgramBean extends BaseBean {
    private List<CalculeProgramBody> body;

    public List<CalculeProgramBody> getBody() {
        return body;
    }

    public static class CalculeProgramBody {
        private int activity_id;
        private String activity_name;
        /**
         * The rule is kept as one string.
         */
        private String activity_rule;
        private String shop_name;
        private String shop_logo;
        private List<CalculeProgramGoodsInfo> goods;

        public int getActivity_id() {
            return activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_rule() {
            return activity_rule;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public List<CalculeProgramGoodsInfo> getGoods() {
            return goods;
        }
    }

    public static class CalculeProgramGoodsInfo {
        private String goods_image;
        /**
         * This is an int flag per goods entry, and its codes are not interpreted here.
         */
        private int is_brand_join;

        public String getGoods_image() {
            return goods_image;
        }

        public int getIs_brand_join() {
            return is_brand_join;
        }
    }
}
