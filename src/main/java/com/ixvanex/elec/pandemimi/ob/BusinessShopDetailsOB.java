/*
 * Holds one shop's details page data: identity, notice, address, contact, banner, category
 * strings, and int flags such as collected and the reduction markers. It links to a share message,
 * full-reduction info and license images. toString prints every field; the nested objects and
 * lists are appended through their own toString, or as null when unset.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.ArrayList;
import java.util.List;

/*商家直属商品集合*/
public class BusinessShopDetailsOB {

    public String shop_id;
    public String shop_name;
    public String shop_notice;
    public String logo;
    public String address;
    public List<String> category;
    public String contact;
    public String banner;
    public int collected;
    public ShareMessageOB shareMessageOB;
    public String bgColor;
    public int is_full_reduction;
    public int is_proprietary;
    public int is_rebates;
    public FullReductionInfo full_reduction;

    public int license_button;
    /**
     * Declared as a concrete ArrayList, so only ArrayList instances or subclasses can be assigned.
     */
    public ArrayList<LicenseImage> license_image;


    @Override
    public String toString() {
        return "BusinessShopDetailsOB{" +
                "shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_notice='" + shop_notice + '\'' +
                ", logo='" + logo + '\'' +
                ", address='" + address + '\'' +
                ", category=" + category +
                ", contact='" + contact + '\'' +
                ", banner='" + banner + '\'' +
                ", collected=" + collected +
                ", shareMessageOB=" + shareMessageOB +
                ", bgColor='" + bgColor + '\'' +
                ", is_full_reduction=" + is_full_reduction +
                ", is_proprietary=" + is_proprietary +
                ", is_rebates=" + is_rebates +
                ", full_reduction=" + full_reduction +
                ", license_button=" + license_button +
                ", license_image=" + license_image +
                '}';
    }
}
