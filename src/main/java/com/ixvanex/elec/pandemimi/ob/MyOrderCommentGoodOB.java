/*
 * Holds one goods line of a commented order; price is a String.
 */
package com.ixvanex.elec.pandemimi.ob;

public class MyOrderCommentGoodOB {

    public String goods_id;
    // 商品名
    public String goods_name;
    // 商品价格
    public String price;
    // 商品图
    public String image;
}
