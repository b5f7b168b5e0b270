/*
 * Holds one home zone entry with the same fields and constructors as HomeBannerOB: title, ids,
 * picture, type, link and image ratio.
 */
package com.ixvanex.elec.pandemimi.ob;

public class HomeZoneOB {
    public String title;//||课程||活动
    public String banner_id;  //||课程||活动
    public String goods_id;
    public String activity_name;
    public String pic;
    /**
     * An int in both constructors; the code here never checks its range.
     */
    public int type;//  类型(1=商品,2=链接)
    public String link;
    public double image_ratio;//图片比例
    /**
     * Sets every field except activity_name.
     */
    public HomeZoneOB(String title, String banner_id, String goods_id, String pic, int type, String link, double image_ratio) {
        this.title = title;
        this.banner_id = banner_id;
        this.goods_id = goods_id;
        this.pic = pic;
        this.type = type;
        this.link = link;
        this.image_ratio = image_ratio;
    }
    /**
     * Leaves banner_id null and image_ratio at 0.0.
     */
    public HomeZoneOB(String title, String activity_name,String goods_id, String pic, int type, String link) {
        this.title = title;
        this.activity_name = activity_name;
        this.goods_id = goods_id;
        this.pic = pic;
        this.type = type;
        this.link = link;
    }

    /**
     * The printed name starts with HomeBannerOB, so log lines from both classes look alike; this
     * one also prints image_ratio.
     */
    @Override
    public String toString() {
        return "HomeBannerOB{" +
                "title='" + title + '\'' +
                ", banner_id='" + banner_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", pic='" + pic + '\'' +
                ", type='" + type + '\'' +
                ", link='" + link + '\'' +
                ", image_ratio='" + image_ratio + '\'' +
                '}';
    }
}
