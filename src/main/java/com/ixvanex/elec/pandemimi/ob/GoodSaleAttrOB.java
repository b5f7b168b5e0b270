/*
 * One goods attribute with its name, image flag and goods data, holding its selectable values in
 * attrListOBs, which is null until assigned.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * function ：商品属性Bean
 */

public class GoodSaleAttrOB {
    public int attr_id;
    public String attr_name;
    public String is_image;
    public String goods_photo;
    public String goods_price;
    public int goods_num;
    public String goods_name;
    public String goods_id;
    public List<GoodAttrListOB> attrListOBs;

}
