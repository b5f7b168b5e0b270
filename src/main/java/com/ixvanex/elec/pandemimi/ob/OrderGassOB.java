/*
 * Holds a goods item's id, title, photo and two price Strings, filled by the five-argument
 * constructor or field by field after the empty one.
 */
package com.ixvanex.elec.pandemimi.ob;

public class OrderGassOB {
    public String goods_id;
    public String title;
    public String photo;
    public String price;
    public String original_price;

    public OrderGassOB(String goods_id,String title,String photo,String price,String original_price) {
        this.goods_id = goods_id;
        this.title = title;
        this.photo = photo;
        this.price = price;
        this.original_price = original_price;
    }

    public OrderGassOB() {
    }

    /**
     * Output is labelled ForYouCommandOB rather than with this class's name.
     */
    @Override
    public String toString() {
        return "ForYouCommandOB{" +
                "goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", original_price='" + original_price + '\'' +
                '}';
    }
}
