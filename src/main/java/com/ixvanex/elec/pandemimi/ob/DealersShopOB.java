/*
 * Public-field record of one shop's details, with no logic beyond two constructors and a toString
 * for logging.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class DealersShopOB {

    public int shop_id;
    public String shop_name;
    public String mobile;
    public String service_mobile;
    public String tag;
    public String logo;
    public String goods_num;
    public String collection_num;
    public String shop_notice;
    public List<String> category;

    /**
     * Sets only the five identity and contact fields; logo, goods_num, collection_num, shop_notice
     * and category stay null until assigned directly.
     */
    public DealersShopOB(int shop_id, String shop_name, String mobile, String service_mobile, String tag) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.mobile = mobile;
        this.service_mobile = service_mobile;
        this.tag = tag;
    }

    public DealersShopOB() {
    }

    @Override
    public String toString() {
        // Prints every field except shop_notice, so a logged instance does not show it.
        return "DealersShopOB{" +
                "shop_id=" + shop_id +
                ", shop_name='" + shop_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", service_mobile='" + service_mobile + '\'' +
                ", tag='" + tag + '\'' +
                ", logo='" + logo + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", collection_num='" + collection_num + '\'' +
                ", category=" + category +
                '}';
    }
}
