/*
 * Holds one new-arrival product for the home page: goods id, picture, brand picture, price kept as
 * text and sold count, all set through the constructor.
 */
package com.base.support.utils;

/**
 * 首页商品（新品上架）
 */
public class NewProreleOB {
    public int goods_id;
    public String goods_pic;
    public String brand_pic;
    public String price;
    public int sold_num;

    public NewProreleOB(int goods_id, String goods_pic, String brand_pic, String price, int sold_num) {
        this.goods_id = goods_id;
        this.goods_pic = goods_pic;
        this.brand_pic = brand_pic;
        this.price = price;
        this.sold_num = sold_num;
    }
}
