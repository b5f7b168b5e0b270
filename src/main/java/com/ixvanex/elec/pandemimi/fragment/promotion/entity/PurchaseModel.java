/*
 * Data holder for a purchasable advance activity with the buyer's balances: advance and rebate
 * balances, activity id, name, status, image, shop, price, rebates, times, a rebate-disable int
 * and a display title. Balances and prices are strings here, whereas AdvanceDeatilModel keeps its
 * two balances as doubles. Values moved between the two models therefore need parsing or
 * formatting.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class PurchaseModel {
    public String advance_balance;
    public String rebates_balance;
    public String advance_id;
    public String activity_name;
    public String status;
    public String img;
    public String shop_name;
    public String price;
    public String rebates;
    public String start_time;
    public String end_time;
    public int rebates_balance_disabled;
    public String show_title;

    /**
     * All fields start null or zero.
     */
    public PurchaseModel() {
    }

    /**
     * Twelve string parameters and one int, the next-to-last, so swapped string arguments compile
     * without error; keep the declaration order.
     */
    public PurchaseModel(String advance_balance, String rebates_balance, String advance_id, String activity_name, String status, String img, String shop_name, String price, String rebates, String start_time, String end_time, int rebates_balance_disabled, String show_title) {
        this.advance_balance = advance_balance;
        this.rebates_balance = rebates_balance;
        this.advance_id = advance_id;
        this.activity_name = activity_name;
        this.status = status;
        this.img = img;
        this.shop_name = shop_name;
        this.price = price;
        this.rebates = rebates;
        this.start_time = start_time;
        this.end_time = end_time;
        this.rebates_balance_disabled = rebates_balance_disabled;
        this.show_title = show_title;
    }

    @Override
    public String toString() {
        return "PurchaseModel{" +
                "advance_balance='" + advance_balance + '\'' +
                ", rebates_balance='" + rebates_balance + '\'' +
                ", advance_id='" + advance_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", status='" + status + '\'' +
                ", img='" + img + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", price='" + price + '\'' +
                ", rebates='" + rebates + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", rebates_balance_disabled=" + rebates_balance_disabled +
                ", show_title='" + show_title + '\'' +
                '}';
    }
}
