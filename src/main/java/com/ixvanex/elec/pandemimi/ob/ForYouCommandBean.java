/*
 * Holds a recommended-goods reply: the BaseBean fields plus body, whose goods list holds one
 * BodyBean per item.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * function: 为您推荐实体类
 */

public class ForYouCommandBean extends BaseBean {


    public ForYouRecommendBean body;

    /**
     * Inner, not static, so creating it needs an enclosing ForYouCommandBean; goods is null until
     * set.
     */
    public class ForYouRecommendBean {
        public List<BodyBean> goods;
    }



    public static class BodyBean {

        public int goods_id;
        public String goods_image;
        public String goods_name;
        public int min_limit_num;
        public String original_price;
        public String goods_price;
        public String goods_unit;
        public int sold_num;
        public int channel_id;
        public String channel_name;
        public int has_attr;
        public int stock;
        public int is_full_reduction;
        public int is_brand_join;
        public int brand_join_can_buy;
        public int is_proprietary;
        public int sales_quota;
        public int shop;
        /**
         * Reuses GoodsListBean's ButtonString, which is an inner class of GoodsListBean.BodyBean,
         * so building one needs an instance of that class.
         */
        public GoodsListBean.BodyBean.ButtonString button;
        public String reduction_txt;
        public int is_rebates;
        public String reduction_type;
    }
}
