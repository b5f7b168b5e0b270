package com.ixvanex.elec.pandemimi.ob;

/**
 * Same goods and activity fields as MyFavoriteOB, plus category_id and category_name. Prices stay
 * strings; the int flags default to 0 when absent.
 */
public class MyFootPrintOB {
    public String goods_id;
    public String category_id;
    public String photo;
    // 标题
    public String goods_name;
    public String original_price;
    public String price;
    // 状态 正常 已下架
    public String status;
    public int num;
    // 分类名
    public String category_name;
    // 品牌商是否加入活动
    public int is_brand_join;
    // 品牌商活动期间是否可购买 0.不可购买 1:可购买 即已抢空
    public int brand_join_can_buy;
    public ButtonStringBean button;

}
