/*
 * Flat goods summary for the pop-up: id, name, photo, price, purchase cap, and value and attribute
 * lists.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class GoodsPopOB {

    public String goods_id;
    public String goods_name;
    public String photo;
    public String price;
    public int num;//限购数量
    public List<GoodValueOB> goodValueOBs;
    public List<GoodSaleAttrOB> goodSaleAttrOBs;

}
