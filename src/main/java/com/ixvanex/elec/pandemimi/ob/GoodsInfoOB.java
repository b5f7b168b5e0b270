/*
 * Request item built by the caller: setGoods_id and setNum fill the only settable fields, with num
 * kept as a String.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 选择红包时提交的商品及数量
 */
public class GoodsInfoOB {
    private int goods_id;
    private String num;
    private int goods_price;
    private int cart_num;

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
