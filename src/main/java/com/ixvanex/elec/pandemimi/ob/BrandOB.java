/*
 * Pairs a brand id and name with an isCheck selection flag that starts false.
 */
package com.ixvanex.elec.pandemimi.ob;

//分类界面：关键词实体类
public class BrandOB {

    public String brand_id, brand_name;//品牌id，品牌name
    public boolean isCheck;

}
