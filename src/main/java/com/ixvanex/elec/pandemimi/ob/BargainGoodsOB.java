/*
 * Holds one bargain goods entry, with prices kept as strings and stock, sales and cart counts as
 * ints. Instances are filled by setting the public fields, since only the implicit no-arg
 * constructor exists.
 */
package com.ixvanex.elec.pandemimi.ob;

/*砍价商品集合params*/

public class BargainGoodsOB {

    public String  goods_id;
    public String  title;
    public String  photo;
    public String  original_price;
    public String  price;
    public String  guige;//规格
    public int     sold_num;
    public int     small_num;
    public int     num;
    /**
     * An int used as a flag, not a boolean, so it defaults to 0 when absent.
     */
    public int     has_attr;
    public int     cart_num;

    @Override
    public String toString() {
        return "BargainGoodsOB{" +
                "goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", sold_num=" + sold_num +
                ", small_num=" + small_num +
                ", num=" + num +
                ", has_attr=" + has_attr +
                ", cart_num=" + cart_num +
                '}';
    }
}
