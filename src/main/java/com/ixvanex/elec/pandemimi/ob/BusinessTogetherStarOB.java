/*
 * Carries one shop entry for a listing (id, name, logo and visit count) as public strings set by
 * the four-argument constructor. toString quotes the first three values and prints the count
 * without quotes.
 */
package com.ixvanex.elec.pandemimi.ob;

public class BusinessTogetherStarOB {
    public String shop_id;//商户id
    public String shop_name;//商户名称
    public String shop_logo;//商户logo
    public String view_num;//商户访问数量

    public BusinessTogetherStarOB(String shop_id, String shop_name, String shop_logo, String view_num) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.shop_logo = shop_logo;
        this.view_num = view_num;
    }

    @Override
    public String toString() {
        return "BusinessTogetherStarOB{" +
                "shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_logo='" + shop_logo + '\'' +
                ", view_num=" + view_num +
                '}';
    }
}
