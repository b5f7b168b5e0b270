/*
 * Identifies a selected goods line in the cart by goods id, attribute ids and values, with a
 * message and a spec type. The ids start as empty strings, but the only constructor overwrites
 * them, so null arguments leave them null.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CheckOrdCartOB {
    public String goods_id = "";
    public String attr_ids = "";
    public String attr_value = "";
    public String msg; //当商品下单在购物车选择的时候 判断 购物车中的数量
    public int type;// 1表示无规格 2表示有规格

    public CheckOrdCartOB(String goods_id, String attr_ids, String attr_value, String msg, int type) {
        this.goods_id = goods_id;
        this.attr_ids = attr_ids;
        this.attr_value = attr_value;
        this.msg = msg;
        this.type = type;
    }
}
