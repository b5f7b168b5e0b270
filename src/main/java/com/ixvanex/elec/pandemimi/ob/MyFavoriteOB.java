package com.ixvanex.elec.pandemimi.ob;

/**
 * Prices stay strings as received. The activity flags are ints, so an absent value reads as 0.
 */
public class MyFavoriteOB {
    public String goods_id;
    public String goods_name;
    public String photo;
    public String price;
    public String original_price;
    // 状态 正常 已下架
    public String status;
    public int num;
    // 品牌商是否加入活动
    public int is_brand_join;
    // 品牌商活动期间是否可购买 0.不可购买 1:可购买 即已抢空
    public int brand_join_can_buy;
    public ButtonStringBean button;
}
