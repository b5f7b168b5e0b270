/*
 * Data holder for a goods entry with stock fields: id, title, sold count, photo, price strings,
 * small_num, num, a has_attr int, cart_num, a channel id and guige. small_num, num and cart_num
 * share their names with the PromotionListModel fields that the quantity dialog checks and writes.
 * toString lists every field except guige.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class PreferencBrandModel {
    public int goods_id;
    public String title;
    public int sold_num;
    public String photo;
    public String price;
    public int small_num;
    public int num;
    public int has_attr;
    public int cart_num;
    public String original_price;
    public int channel_id;
    public String guige;

    public PreferencBrandModel() {
    }

    /**
     * The parameters follow field declaration order, with guige last.
     */
    public PreferencBrandModel(int goods_id, String title, int sold_num, String photo, String price, int small_num, int num, int has_attr, int cart_num, String original_price, int channel_id, String guige) {
        this.goods_id = goods_id;
        this.title = title;
        this.sold_num = sold_num;
        this.photo = photo;
        this.price = price;
        this.small_num = small_num;
        this.num = num;
        this.has_attr = has_attr;
        this.cart_num = cart_num;
        this.original_price = original_price;
        this.channel_id = channel_id;
        this.guige=guige;
    }

    @Override
    public String toString() {
        return "PreferencBrandModel{" +
                "goods_id=" + goods_id +
                ", title='" + title + '\'' +
                ", sold_num=" + sold_num +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", small_num=" + small_num +
                ", num=" + num +
                ", has_attr=" + has_attr +
                ", cart_num=" + cart_num +
                ", original_price='" + original_price + '\'' +
                ", channel_id=" + channel_id +
                '}';
    }
}
