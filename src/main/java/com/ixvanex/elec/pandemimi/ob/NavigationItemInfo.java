/*
 * Holds one navigation entry (name, image, int type code, link, goods id and activity name), set
 * through the constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

public class NavigationItemInfo {

    /**
     * nav_name :  导航名
     * nav_image : 导航图片
     * nav_type : 0.普通活动 1.水产品 2.H5链接 3.活动 4.商品详情
     * link : H5链接
     * activity_name : 对应那个活动
     * goods_id : 商品id
     */

    public String nav_name;
    public String nav_image;
    public int nav_type;
    public String link;
    public int goods_id;
    public String activity_name;

    /**
     * The assignment order differs from the parameter order, but each argument goes to its
     * same-named field.
     */
    public NavigationItemInfo(String nav_name, String nav_image, int nav_type, String link, int goods_id, String activity_name) {
        this.nav_type = nav_type;
        this.link = link;
        this.nav_name = nav_name;
        this.activity_name = activity_name;
        this.nav_image = nav_image;
        this.goods_id = goods_id;
    }

    /**
     * Output covers nav_name through goods_id; activity_name is not printed, and goods_id appears
     * in quotes though it is an int.
     */
    @Override
    public String toString() {
        return "NavigationItemInfo{" +
                "nav_name='" + nav_name +"'"+
                "nav_image='" + nav_image +"'"+
                "nav_type='" + nav_type + '\'' +
                ", link='" + link + '\'' +
                ", goods_id='" + goods_id + '\'' +
                '}';
    }
}
