/*
 * Holds one brand shop inside an advance-purchase activity: shop id, brand name, logo, and start
 * and end times, all as strings. It is built by the five-argument constructor or filled field by
 * field.
 */
package com.ixvanex.elec.pandemimi.ob;

/*
 提前购-活动内部，品牌信息*/
public class AdvanceShopOB {
    public String shop_id;//品牌商铺id
    public String shop_name;//品牌名称
    public String logo;//品牌图片
    public String start_time;//开始时间
    public String activity_end_time;//结束时间

    public AdvanceShopOB(String shop_id, String shop_name, String logo, String start_time, String activity_end_time) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.logo = logo;
        this.start_time = start_time;
        this.activity_end_time = activity_end_time;
    }

    public AdvanceShopOB() {
    }

    @Override
    public String toString() {
        // In this output shop_id is labelled id and shop_name is labelled name.
        return "AdvanceShopOB{" +
                "id='" + shop_id + '\'' +
                ", name='" + shop_name + '\'' +
                ", logo='" + logo + '\'' +
                ", start_time='" + start_time + '\'' +
                ", activity_end_time='" + activity_end_time + '\'' +
                '}';
    }
}
