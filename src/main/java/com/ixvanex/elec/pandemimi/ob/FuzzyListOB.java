/*
 * Public-field pair of a goods id and a title, built either empty or with both values.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 功能：模糊
 */

public class FuzzyListOB {
    public int goods_id;
    public String title;

    public FuzzyListOB(int goods_id, String title) {
        this.goods_id = goods_id;
        this.title = title;
    }

    public FuzzyListOB() {
    }
}
