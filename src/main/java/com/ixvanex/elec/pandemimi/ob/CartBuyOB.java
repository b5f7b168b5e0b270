/*
 * Describes one cart line: the goods id, its attribute ids and values, a quantity held as text,
 * and whether the line is selected. Storage and server fields (_id, id, timestamps, delete mark,
 * shop and front ids) sit alongside these. The five-argument constructor fills only the goods-side
 * fields, leaving the others null or 0.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CartBuyOB {
    public  int _id;
    public int id;//数据库id
    public String create_time;//创建时间
    public String update_time;//更新时间
    public int is_delete; //是否删除
    public String shop_id; //商户id
    public String front_id;//服务器返回id
    public String goods_id; //商品id
    public String attr_ids; //属性id
    public String attr_value; //属性值
    /**
     * The quantity is a string and is the only field with accessor methods; any arithmetic on it
     * needs parsing first.
     */
    public String num; //数量
    public int is_selected; //商品是否被选中

    public CartBuyOB(String goods_id, String attr_ids, String attr_value, String num, int is_selected) {
        this.goods_id = goods_id;
        this.attr_ids = attr_ids;
        this.attr_value = attr_value;
        this.num = num;
        this.is_selected = is_selected;
    }

    public CartBuyOB() {
    }


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // Prints only the five values the constructor sets; the storage and server fields are left
        // out.
        return "CartBuyOB{" +
                ", goods_id='" + goods_id + '\'' +
                ", attr_ids='" + attr_ids + '\'' +
                ", attr_value='" + attr_value + '\'' +
                ", num='" + num + '\'' +
                ", num='" + is_selected + '\'' +
                '}';
    }
}
