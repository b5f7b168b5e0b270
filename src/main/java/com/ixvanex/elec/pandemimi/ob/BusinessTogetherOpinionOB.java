/*
 * Carries one shop entry for a listing: shop id, name, logo and visit count, all kept as strings
 * in public fields filled by the constructor. toString quotes the three text fields but prints the
 * visit count unquoted.
 */
package com.ixvanex.elec.pandemimi.ob;

public class BusinessTogetherOpinionOB {
    public String shop_id;//商户id
    public String option_name;//商户名称
    public String option_logo;//商户logo
    /**
     * The visit count is kept as text, so sorting or adding counts needs parsing first.
     */
    public String view_num;//商户访问数量

    public BusinessTogetherOpinionOB(String shop_id, String option_name, String option_logo, String view_num) {
        this.shop_id = shop_id;
        this.option_name = option_name;
        this.option_logo = option_logo;
        this.view_num = view_num;
    }

    @Override
    public String toString() {
        return "BusinessTogetherOpinionOB{" +
                "shop_id='" + shop_id + '\'' +
                ", option_name='" + option_name + '\'' +
                ", option_logo='" + option_logo + '\'' +
                ", view_num=" + view_num +
                '}';
    }
}
