/*
 * Public-field holder for one recommended item, built either empty or from all seven fields, with
 * toString for logging.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ForYouCommandOB {

    public String goods_id;
    public String title;
    public String photo;
    public String price;
    public String mall_price;
    public int sold_num;
    public String guige;

    /**
     * Copies each argument into the same-named field; no value is checked.
     */
    public ForYouCommandOB(String goods_id, String title, String photo, String price, String mall_price, int sold_num, String guige) {
        this.goods_id = goods_id;
        this.title = title;
        this.photo = photo;
        this.price = price;
        this.mall_price = mall_price;
        this.sold_num = sold_num;
        this.guige = guige;
    }

    public ForYouCommandOB() {
    }

    @Override
    public String toString() {
        // Prints mall_price under the label original_price and leaves out guige, so an
        // original_price entry in a log holds mall_price.
        return "ForYouCommandOB{" +
                "goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", original_price='" + mall_price + '\'' +
                ", sold_num=" + sold_num +
                '}';
    }
}
