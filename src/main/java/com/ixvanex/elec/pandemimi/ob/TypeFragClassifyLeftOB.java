/*
 * One category entry for the left list: id, name and photo, built empty or from all three values.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description:  对分类listview的实体
 */

public class TypeFragClassifyLeftOB {

    public String cate_id;
    public String cate_name;
    public String photo;

    public TypeFragClassifyLeftOB(String cate_id, String cate_name, String photo) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.photo = photo;
    }

    public TypeFragClassifyLeftOB() {
    }
}
