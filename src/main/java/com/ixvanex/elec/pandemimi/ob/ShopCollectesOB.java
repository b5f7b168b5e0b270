/*
 * Record of a collected shop: id, name, logo, status strings, a goods count and its category
 * names. It can be built empty or from all eight values, and toString prints every field.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class ShopCollectesOB {

    public String shop_id;
    public String shop_name;
    public String logo;
    public String is_delete;
    public String audit;
    public String status;
    /**
     * The count is kept as a string, so sorting or summing needs parsing.
     */
    public String goods_num;
    public List<String> category;

    public ShopCollectesOB(String shop_id, String shop_name, String logo, String is_delete, String audit, String status, String goods_num, List<String> category) {
        this.shop_id = shop_id;
        this.shop_name = shop_name;
        this.logo = logo;
        this.is_delete = is_delete;
        this.audit = audit;
        this.status = status;
        this.goods_num = goods_num;
        // The list reference is stored as passed, so later changes to the caller's list show here.
        this.category = category;
    }

    public ShopCollectesOB() {
    }

    @Override
    public String toString() {
        return "ShopCollectesOB{" +
                "shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", logo='" + logo + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", audit='" + audit + '\'' +
                ", status='" + status + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", category=" + category +
                '}';
    }
}
