/*
 * Mutable row for one seckill goods item, filled through a constructor that takes all eight values
 * and printed by toString.
 */
package com.ixvanex.elec.pandemimi.ob;

public class SeckillListOB {

    public String goods_id;
    public String goods_name;
    public String photo;
    public String kill_price;
    public String original_price;
    /**
     * These three are ints here, whereas SeckillGoodsBodyBean keeps is_remind, is_sell_out and
     * activity_num as strings, so converting between the two needs parsing.
     */
    public int is_remind;
    public int is_sell_out;
    public int activity_num;

    public SeckillListOB(String goods_id, String goods_name, String photo, String kill_price, String original_price, int is_remind, int is_sell_out, int activity_num) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.photo = photo;
        this.kill_price = kill_price;
        this.original_price = original_price;
        this.is_remind = is_remind;
        this.is_sell_out = is_sell_out;
        this.activity_num = activity_num;
    }

    @Override
    public String toString() {
        // String fields are printed quoted and the int fields are not, e.g. is_remind=1.
        return "SeckillListOB{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", photo='" + photo + '\'' +
                ", kill_price='" + kill_price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", is_remind=" + is_remind +
                ", is_sell_out=" + is_sell_out +
                ", activity_num=" + activity_num +
                '}';
    }
}
