/*
 * Holds one flash sale item for the home page: an int goods id plus name, spec, photo, prices,
 * count and two status values, all set by one constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

public class HomeSecKillOB {
    public int goods_id;
    public String goods_name;
    public String guige;
    public String photo;
    public String kill_price;
    public String original_price;
    public String activity_num;
    /**
     * The status values are Strings, so compare them as text.
     */
    public String is_remind;
    public String is_sell_out;

    /**
     * Takes nine arguments, eight of them Strings; kill_price comes before original_price, and a
     * swap still compiles.
     */
    public HomeSecKillOB(int goods_id, String goods_name,String guige, String photo, String kill_price,  String original_price,String activity_num,String is_remind,String is_sell_out) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.guige = guige;
        this.photo = photo;
        this.kill_price = kill_price;
        this.original_price = original_price;
        this.activity_num = activity_num;
        this.is_remind = is_remind;
        this.is_sell_out = is_sell_out;
    }

    /**
     * Quotes goods_id though it is an int, and leaves goods_name out.
     */
    @Override
    public String toString() {
        return "HomeSecKillOB{" +
                "goods_id='" + goods_id + '\'' +
                ", guige='" + guige + '\'' +
                ", photo='" + photo + '\'' +
                ", kill_price='" + kill_price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", activity_num='" + activity_num + '\'' +
                ", is_remind='" + is_remind + '\'' +
                ", is_sell_out='" + is_sell_out + '\'' +
                '}';
    }
}
