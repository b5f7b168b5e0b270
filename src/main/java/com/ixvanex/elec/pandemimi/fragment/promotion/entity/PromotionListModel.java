/*
 * Data holder for a promotion goods entry, and the model the quantity dialog reads and updates. In
 * that dialog, small_num is the lowest accepted quantity, num the highest, and an accepted entry
 * is written to cart_num.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class PromotionListModel {

    public String attr_show;//规格
    public String guige;//规格

    /**
     * Starts at 0, as does has_attr. The six-argument constructor leaves both of them, along with
     * sales_quota, attr_show and guige, at their defaults.
     */
    public int cart_num=0;
    public int has_attr=0;
    public int sales_quota;

    public String goods_id;
    public String title;
    public String photo;
    public String price;
    public int small_num;
    public int num;

    public PromotionListModel() {
    }

    public PromotionListModel(String goods_id, String title, String photo, String price, int small_num, int num) {
        this.goods_id = goods_id;
        this.title = title;
        this.photo = photo;
        this.price = price;
        this.small_num = small_num;
        this.num = num;
    }

    @Override
    public String toString() {
        return "PromotionListModel{" +
                "goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", small_num=" + small_num +
                ", num=" + num +
                ", cart_num=" + cart_num +
                ", has_attr=" + has_attr +
                '}';
    }
}
