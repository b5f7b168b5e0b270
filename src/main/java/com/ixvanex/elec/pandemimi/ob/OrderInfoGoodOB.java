/*
 * Holds one row of an order detail's goods list; its type marks the row as goods, refund info or
 * express fee, and its fields carry goods data, order_goods_id and refund_id, and express type and
 * fee.
 */
package com.ixvanex.elec.pandemimi.ob;

public class OrderInfoGoodOB {
    /**
     * Static, so one value is shared by every instance, and a change through any reference is seen
     * everywhere.
     */
    public static int typeCount = 2;
    public String good_num;
    public String good_goods_id;
    public String good_goods_name;
    public String good_photo;
    public String good_price;
    public String good_total_price;
    public String good_attr_show;
    // 快递方式
    public int express_type;
    public String express_type_name;
    // 快递费用
    public String express_fee;
    public int order_goods_id;
    // 退款id
    public int refund_id;
    public String button;
    // 0.商品 1.退款信息 2.快递费用 快递状态品牌加盟商家店铺订单详情没有
    public int type;

    /**
     * Omits good_attr_show, the express fields and refund_id.
     */
    @Override
    public String toString() {
        return "OrderInfoGoodOB{" +
                "good_num='" + good_num + '\'' +
                ", good_goods_id='" + good_goods_id + '\'' +
                ", good_goods_name='" + good_goods_name + '\'' +
                ", good_photo='" + good_photo + '\'' +
                ", good_price='" + good_price + '\'' +
                ", good_total_price='" + good_total_price + '\'' +
                ", order_goods_id='" + order_goods_id + '\'' +
                ", button='" + button + '\'' +
                ", type=" + type +
                '}';
    }
}
