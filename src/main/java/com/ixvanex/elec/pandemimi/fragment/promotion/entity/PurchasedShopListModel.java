/*
 * Holds a shop's id and name for a list entry. toString prints them under the shorter labels id
 * and name.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.entity;

public class PurchasedShopListModel {
    public String shop_id;
    public String shop_name;


    public PurchasedShopListModel(String shop_id, String shop_name) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
    }

    public PurchasedShopListModel() {
    }

    @Override
    public String toString() {
        return "PurchasedShopListModel{" +
                "id='" + shop_id + '\'' +
                ", name='" + shop_name + '\'' +
                '}';
    }
}
