/*
 * Holds the goods detail data: identity, price strings, stock and limit counts, review summary,
 * photos, promotion flags, coupon and voucher texts, and links to shop, address, pickup, share and
 * material holders. Fields are public and set directly. The only method is a toString that prints
 * a subset of them for logging.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class GoodsTaidelOB {

    /**
     * Each entry carries can_choose, is_choose and is_self as ints; the code here never checks
     * them.
     */
    public List<ExpressTypeBean> express_type;
    public int goods_id;
    public String goods_name;
    public String brand_name;
    public int num;
    /**
     * An int here while price and original_price are Strings, so comparing them needs a parse.
     */
    public int small_num; //团购价
    public int sales_quota;//限购数量
    public int sold_num;
    public String price;
    public String original_price;
    /**
     * A String, unlike the int flags around it.
     */
    public String has_attr;
    public String channel_id;
    public String channel_name;
    public String goods_detail;
    public int comment_num;
    public int start_avg;
    public List<String> detail_photo;
    public DealersShopOB dealersShopOBs;
    public List<String> service;
    public int is_group;
    public int is_kill;
    public int has_comment;
    public int collection;
    public String comment;
    public List<String> comment_images;
    public String commentName;//评论的昵称
    public String commentLogo;//评论的用户头像
    public int is_cross_border;
    public String product_area;
    public String product_date;
    public String expiry_date;
    public String tips;
    /**
     * intro : 介绍详情
     * guige : 规格
     * timestamp : 预售时间 (秒)
     * end_time : 截至尾款 (秒)
     * is_rebates : 返利
     * is_proprietary : 自营
     * calculeProgramShow : 计算结果
     */

    public String intro;
    public String guige;
    /**
     * Printed by toString inside quotes although it is an int; end_time is printed the same way.
     */
    public int timestamp;
    public int end_time;
    public int is_full_reduction;
    public int is_brand_join;
    public int brand_join_can_buy;
    public BrandJoinInfoBean brandJoinInfoBean;
    /**
     * Spelled calculeProgranShow; toString prints it through its own toString, or as null.
     */
    public CalculeProgramShowBean calculeProgranShow;
    public BMButtonBean bmButtonBean;
    public int is_rebates;
    public int is_proprietary;
    public List<String> rebateTxtArrList;
    public List<String> reductionTxtArrList;
    public int has_can_use_coupon;
    public String coupon_show;
    public int has_can_use_voucher;
    public String voucher_show;
    public int is_price_down;
    public PriceDownBean price_down;

    public SelfExtract selfExtract;//自提信息
    /**
     * Typed AddressOB, not the DefaultAddressBean declared below.
     */
    public AddressOB default_address;//地址
    public ShareMessageOB shareMessageOB;
    /**
     * An int here, while GoodsPopBean.BaseInfoBean.express_fee is a String.
     */
    public int express_fee;//包邮金额
    public GoodsSourceMaterialInfo goodsSourceMaterialInfo;
    public int has_material;//是否有素材 0 没有 1 有

    public static class ExpressTypeBean {
        public int express_id;
        public String express_name;
        public int can_choose;
        public int is_choose;
        public int is_self;
    }

    /**
     * Its id is a String, while GoodsPopBean.DefaultAddress uses an int id.
     */
    public static class DefaultAddressBean {
        public String id;
        public int province_id;
        public int city_id;
        public int district_id;
        public String address;
        public String consignee;
        public String mobile;
        public int is_default;
        public String province_name;
        public String city_name;
        public String district_name;
    }

    /**
     * Builds a log string from a subset of fields. List and object fields go through their own
     * toString, so a null one prints as null. Fields such as express_type, tips, price_down and
     * default_address are left out.
     */
    @Override
    public String toString() {
        return "GoodsTaidelOB{" +
                "goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", num=" + num +
                ", small_num=" + small_num +
                ", sold_num=" + sold_num +
                ", price='" + price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", has_attr='" + has_attr + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", channel_name='" + channel_name + '\'' +
                ", goods_detail='" + goods_detail + '\'' +
                ", comment_num=" + comment_num +
                ", start_avg=" + start_avg +
                ", detail_photo=" + detail_photo +
                ", dealersShopOBs=" + dealersShopOBs +
                ", service=" + service +
                ", has_comment=" + has_comment +
                ", collection=" + collection +
                ", comment='" + comment + '\'' +
                ", comment_images=" + comment_images +
                ", is_cross_border=" + is_cross_border +
                ", intro='" + intro + '\'' +
                ", guige='" + guige + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", end_time='" + end_time + '\'' +
                ", is_rebates='" + is_rebates + '\'' +
                ", is_proprietary='" + is_proprietary + '\'' +
                ", calculeProgranShow='" + calculeProgranShow + '\'' +
                '}';
    }
}
