/*
 * Public-field holder for one sale item's listing and cart data, with toString for logging.
 */
package com.ixvanex.elec.pandemimi.ob;

public class DitchSaleOB {
    public String goods_id;
    public String title;
    public String photo;
    public String price;
    public String original_price;
    public int small_num;
    public int num;
    public int has_attr;
    public int cart_num;
    /**
     * Starts at -1 rather than the int default 0, so an unset status can be told apart from a
     * status of 0.
     */
    public int status = -1;
    /**
     * Starts at 1, unlike every other int here except status, which all start at 0.
     */
    public int currentByCount = 1;
    public int sales_quota;
    public int sold_num;

    public String attr_show;
    public String guige;
    public String statusType;

    @Override
    public String toString() {
        // Leaves out sales_quota, attr_show, guige and statusType.
        return "DitchSaleOB{" +
                "goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", small_num=" + small_num +
                ", num=" + num +
                ", has_attr=" + has_attr +
                ", cart_num=" + cart_num +
                ", status=" + status +
                ", currentByCount=" + currentByCount +
                ", sold_num=" + sold_num +
                ", original_price='" + original_price + '\'' +
                '}';
    }
}
