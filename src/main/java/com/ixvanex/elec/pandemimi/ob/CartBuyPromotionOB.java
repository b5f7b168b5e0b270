/*
 * Has the same cart-line shape as CartBuyOB without the selection flag: storage and server fields
 * (_id, id, timestamps, delete mark, shop and front ids) next to goods id, attribute ids and
 * values, and a text quantity. The four-argument constructor sets only the goods-side fields.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CartBuyPromotionOB {
    public  int _id;
    public int id;//数据库id
    public String create_time;//创建时间
    public String update_time;//更新时间
    public int is_delete; //是否删除
    public String shop_id; //商户id
    public String front_id;//服务器返回id
    public String goods_id; //商品id
    public String attr_ids; //属性id
    public String attr_value; //属性值
    public String num; //数量

    public CartBuyPromotionOB(String goods_id, String attr_ids, String attr_value, String num) {
        this.goods_id = goods_id;
        this.attr_ids = attr_ids;
        this.attr_value = attr_value;
        this.num = num;
    }

    public CartBuyPromotionOB() {
    }

    @Override
    public String toString() {
        // Prints under the CartBuyOB label and shows only the four values the constructor sets.
        return "CartBuyOB{" +
                ", goods_id='" + goods_id + '\'' +
                ", attr_ids='" + attr_ids + '\'' +
                ", attr_value='" + attr_value + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
