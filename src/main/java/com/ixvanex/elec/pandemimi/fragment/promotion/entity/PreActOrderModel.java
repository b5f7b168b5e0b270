/*
 * Data holder for one order entry: id, shop, status name, activity name, count, unit and total
 * price, order type, a list of button strings and an activity image. Prices stay strings, while
 * buy_num and order_type are ints. The full constructor assigns each field in declaration order
 * and keeps the button list by reference.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

import java.util.List;

public class PreActOrderModel {
    public String order_id;
    public String shop_name;
    public String status_name;
    public String activity_name;
    public int buy_num;
    public String unit_price;
    public String total_price;
    public int order_type;
    /**
     * Null after the no-argument constructor until it is assigned.
     */
    public List<String> button;
    public String activity_image;

    @Override
    public String toString() {
        return "PreActOrderModel{" +
                "order_id='" + order_id + '\'' +
                ", name='" + shop_name + '\'' +
                ", status_name='" + status_name + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", buy_num=" + buy_num +
                ", unit_price='" + unit_price + '\'' +
                ", total_price='" + total_price + '\'' +
                ", order_type=" + order_type +
                ", button=" + button +
                ", activity_image='" + activity_image + '\'' +
                '}';
    }

    /**
     * Leaves every field null or zero for assignment afterwards.
     */
    public PreActOrderModel() {
    }

    public PreActOrderModel(String order_id, String shop_name, String status_name, String activity_name, int buy_num, String unit_price, String total_price, int order_type, List<String> button, String activity_image) {
        this.order_id = order_id;
        this.shop_name = shop_name;
        this.status_name = status_name;
        this.activity_name = activity_name;
        this.buy_num = buy_num;
        this.unit_price = unit_price;
        this.total_price = total_price;
        this.order_type = order_type;
        this.button = button;
        this.activity_image = activity_image;


    }
}
