/*
 * Holds one hot-sale product for the home page: goods id, picture, brand picture, price kept as
 * text and sold count, all set through the constructor.
 */
package com.base.support.utils;

/**
 * 首页商品（热门销售）
 */
public class HotSaleOB {
    public int goods_id;
    public String goods_pic;
    public String brand_pic;
    public String price;
    public int sold_num;

    public HotSaleOB(int goods_id, String goods_pic, String brand_pic, String price, int sold_num) {
        this.goods_id = goods_id;
        this.goods_pic = goods_pic;
        this.brand_pic = brand_pic;
        this.price = price;
        this.sold_num = sold_num;
    }
}
