/*
 * Data holder for a settlement line: image, title, shop, unit and total price strings, an int
 * purchase count and a rebates string. It has only the implicit no-argument constructor, so fields
 * are filled by direct assignment.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class AdvanceSettlementModel {
    public String image;
    public String title;
    public String shop_name;
    public String unit_price;
    public String total_price;
    public int buy_num;
    public String rebates;

    @Override
    public String toString() {
        return "AdvanceSettlementModel{" +
                "image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", name='" + shop_name + '\'' +
                ", unit_price='" + unit_price + '\'' +
                ", total_price='" + total_price + '\'' +
                ", buy_num=" + buy_num +
                ", rebates='" + rebates + '\'' +
                '}';
    }
}
