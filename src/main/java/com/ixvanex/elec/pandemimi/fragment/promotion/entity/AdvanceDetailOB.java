/*
 * Data holder for an advance activity detail: id, photo list, activity name, shop, service phone,
 * price, times, status and content, plus a num string. The full constructor sets every field
 * except num, which stays null until assigned directly. toString likewise prints every field but
 * num.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

import java.util.List;

public class AdvanceDetailOB {
    public String num;

    @Override
    public String toString() {
        return "AdvanceDetailOB{" +
                "advance_id=" + advance_id +
                ", photoList=" + photoList +
                ", activity_name='" + activity_name + '\'' +
                ", name='" + shop_name + '\'' +
                ", service_phone='" + service_phone + '\'' +
                ", price='" + price + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status='" + status + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Unlike the string ids in the other models here, advance_id is an int.
     */
    public int advance_id;
    public List<String> photoList;
    public String activity_name;
    public String shop_name;
    public String service_phone;
    public String price;
    public String start_time;
    public String end_time;
    public String status;
    public String content;

    public AdvanceDetailOB() {
    }


    /**
     * Stores photoList by reference, so later changes to the caller's list show through this
     * object.
     */
    public AdvanceDetailOB(int advance_id, List<String> photoList, String activity_name, String shop_name, String service_phone, String price, String start_time, String end_time, String status, String content) {
        this.advance_id = advance_id;
        this.photoList = photoList;
        this.activity_name = activity_name;
        this.shop_name = shop_name;
        this.service_phone = service_phone;
        this.price = price;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status = status;
        this.content = content;


    }
}
