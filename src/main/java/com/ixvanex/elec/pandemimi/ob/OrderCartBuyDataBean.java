package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * Public fields with no accessors; body is null until assigned.
 */
public class OrderCartBuyDataBean {
    public int resultCode;
    public String  resultMessage;
    public List<BodyBean> body;

    /**
     * One goods line for a cart buy. cart_num only applies when has_attr is 0. small_num is the
     * minimum order, num is stock, and guige holds the spec text.
     */
    public static class BodyBean {
        /**
         * goods_id : 商品id
         * title : 标题
         * sold_num : 销售数量
         * photo : 商品图片
         * price : 促销价
         * original_price : 原价
         * num : 库存
         * has_attr : 商品是否具有多规格:0:否 1:是
         * cart_num : 当商品不具有多规格时的购物车下单数量
         * small_num : 起订商品
         * guige:规格
         * channel_id:商品渠道类型
         */

        public int goods_id;
        public String title;
        public int sold_num;
        public String photo;
        public String price;
        public String original_price;
        public int num;
        public int has_attr;
        public int cart_num;
        public int small_num;
        public String guige;
        public int channel_id;
    }
}
