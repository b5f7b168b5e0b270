/*
 * Same shape as the left category entry: cate_id, cate_name and photo, built empty or from all
 * three values.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description:  对分类recycleview的实体  使用cate_id来做下一级标题获取
 */

public class TypeFragModelRightOB {

    public String cate_id;
    public String cate_name;
    public String photo;

    public TypeFragModelRightOB(String cate_id, String cate_name, String photo) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.photo = photo;
    }

    public TypeFragModelRightOB() {
    }
}
