/*
 * Record of a purchased item where every value, including prices, stock and counts, is a string;
 * callers must parse small_num, num, cart_num and the prices before doing arithmetic.
 */
package com.ixvanex.elec.pandemimi.ob;

//status;//商品状态 1上架 0下架
//        goods_id：商品id
//        title;//标题
//        photo;//缩略图
//        original_price;//原价
//        price;//现价
//        small_num;//最低起订量
//        num;//库存
//        has_attr;//是否有属性
//        cart_num;//购物车的数量
//        sold_num;//被购买的数量
public class PurchaseRecordOB {
    public String status ;
    public String goods_id;
    public String title ;
    public String photo ;
    public String original_price;
    public String price ;
    public String small_num ;
    public String num ;
    public String has_attr ;
    public String cart_num;
    public String sold_num ;


    /**
     * All eleven values are passed in declaration order, so a swapped price and original_price
     * would compile silently.
     */
    public PurchaseRecordOB(String status, String goods_id, String title, String photo, String original_price, String price, String small_num, String num, String has_attr, String cart_num, String sold_num) {
        this.status = status;
        this.goods_id = goods_id;
        this.title = title;
        this.photo = photo;
        this.original_price = original_price;
        this.price = price;
        this.small_num = small_num;
        this.num = num;
        this.has_attr = has_attr;
        this.cart_num = cart_num;
        this.sold_num = sold_num;
    }

    /**
     * Quotes every value, even numeric ones, because all fields are strings.
     */
    @Override
    public String toString() {
        return "PurchaseRecordOB{" +
                "status='" + status + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", original_price='" + original_price + '\'' +
                ", price='" + price + '\'' +
                ", small_num='" + small_num + '\'' +
                ", num='" + num + '\'' +
                ", has_attr='" + has_attr + '\'' +
                ", cart_num='" + cart_num + '\'' +
                ", sold_num='" + sold_num + '\'' +
                '}';
    }
}
