/*
 * Plain data holder for an advance activity's detail: shop, service phone, name, content, price
 * and time strings, a photo list, a purchase count and two balances. All fields are public and
 * mutable. The full constructor assigns each field directly; the no-argument constructor leaves
 * strings and the list null and numbers zero. Prices, times and buy_num are kept as strings while
 * the balances are doubles, so callers must parse the string fields before doing arithmetic on
 * them.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

import java.util.List;

public class AdvanceDeatilModel {
    public  String shop_name;
    public  String service_phone;
    public  String advance_name;
    public  String content;
    public  String total_price;
    public  String start_time;
    public  String activity_end_time;
    public  int rebates_balance_disabled;
    public List<String> photos;
    public String buy_num;
    public double advance_balance;
    public double rebates_balance;

    public AdvanceDeatilModel() {

    }

    /**
     * The parameters follow field declaration order, and the photo list is stored by reference, so
     * the holder and the caller share it.
     */
    public AdvanceDeatilModel(String shop_name, String service_phone, String advance_name, String content, String total_price, String start_time, String activity_end_time, int rebates_balance_disabled, List<String> photos, String buy_num, double advance_balance, double rebates_balance) {
        this.shop_name = shop_name;
        this.service_phone = service_phone;
        this.advance_name = advance_name;
        this.content = content;
        this.total_price = total_price;
        this.start_time = start_time;
        this.activity_end_time = activity_end_time;
        this.rebates_balance_disabled = rebates_balance_disabled;
        this.photos = photos;
        this.buy_num = buy_num;
        this.advance_balance = advance_balance;
        this.rebates_balance = rebates_balance;
    }

    @Override
    public String toString() {
        return "AdvanceDeatilModel{" +
                "name='" + shop_name + '\'' +
                ", service_phone='" + service_phone + '\'' +
                ", advance_name='" + advance_name + '\'' +
                ", content='" + content + '\'' +
                ", total_price='" + total_price + '\'' +
                ", start_time='" + start_time + '\'' +
                ", activity_end_time='" + activity_end_time + '\'' +
                ", rebates_balance_disabled=" + rebates_balance_disabled +
                ", photos=" + photos +
                ", buy_num='" + buy_num + '\'' +
                ", advance_balance=" + advance_balance +
                ", rebates_balance=" + rebates_balance +
                '}';
    }
}
