/*
 * Data holder for a promotion activity list entry: ids, name, image, status, shop, start and end
 * times, a separate activity end time and a display title, all as strings. The ten-argument
 * constructor assigns the fields in declaration order, and toString prints all of them.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class PromotionModel {


    public String advance_id;
    public String activity_name;
    public String img;
    public String status;
    public String shop_id;
    public String shop_name;
    public String start_time;
    public String end_time;
    public String activity_end_time;
    public String show_title;

    /**
     * All ten parameters are strings, so swapped arguments compile without error; keep the
     * declaration order.
     */
    public PromotionModel(String advance_id, String activity_name, String img, String status, String shop_id, String shop_name, String start_time, String end_time, String activity_end_time, String show_title) {
        this.advance_id = advance_id;
        this.activity_name = activity_name;
        this.img = img;
        this.status = status;
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.start_time = start_time;
        this.end_time = end_time;
        this.activity_end_time = activity_end_time;
        this.show_title = show_title;
    }

    @Override
    public String toString() {
        return "PromotionModel{" +
                "advance_id='" + advance_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", img='" + img + '\'' +
                ", status='" + status + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", activity_end_time='" + activity_end_time + '\'' +
                ", show_title='" + show_title + '\'' +
                '}';
    }

    /**
     * Leaves every field null for assignment after construction.
     */
    public PromotionModel() {
    }
}
