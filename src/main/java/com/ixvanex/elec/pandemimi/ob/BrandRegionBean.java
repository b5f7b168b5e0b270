/*
 * Groups a zone name and subtitle with the list of item entries shown under them. There is no
 * no-arg constructor, so instances come only from the three-argument one.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/*品牌入驻主界面,本条目*/
public class BrandRegionBean {
    public String zone_name;
    public String zone_subname;
    public List<BrandRegionItemInfo> brandRegionItemInfoList;
    public BrandRegionBean(String zone_name, String zone_subname, List<BrandRegionItemInfo> brandRegionItemInfoList) {
        this.zone_name = zone_name;
        this.zone_subname = zone_subname;
        this.brandRegionItemInfoList = brandRegionItemInfoList;
    }

    @Override
    public String toString() {
        return "BrandRegionBean{" +
                "zone_name='" + zone_name + '\'' +
                ", zone_subname='" + zone_subname + '\'' +
                ", brandRegionItemInfoList='" + brandRegionItemInfoList  + '\'' +
                '}';
    }
}
