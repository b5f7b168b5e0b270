/*
 * Describes one brand-zone entry: an int zone type, a link, a goods id, an image and an activity
 * name. Its only constructor requires all five values, so no instance exists without them;
 * toString prints every field.
 */
package com.ixvanex.elec.pandemimi.ob;

/*品牌入驻主界面，推广或者促销、商家内部，悬挂单品等内容：内部包括品牌样式，合作折扣，合作福利*/
public class BrandRegionItemInfo {
    /**
     * An int code, so it reads as 0 if set to nothing; the meaning of each value is decided by
     * whoever reads it.
     */
    public int zone_type;
    public String link;
    public int goods_id;
    public String zone_image;
    public String activity_name;

    public BrandRegionItemInfo(int zone_type, String link, int goods_id, String zone_image, String activity_name) {
        this.zone_type = zone_type;
        this.link = link;
        this.goods_id = goods_id;
        this.zone_image = zone_image;
        this.activity_name = activity_name;
    }

    @Override
    public String toString() {
        return "BrandRegionItemInfo{" +
                "zone_type='" + zone_type + '\'' +
                ", link='" + link + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", zone_image='" + zone_image + '\'' +
                ", activity_name='" + activity_name + '\'' +
                '}';
    }
}
