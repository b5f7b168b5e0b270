/*
 * Holds one row of an order list as a flat object whose public fields are grouped by prefix:
 * shop_, product_, cate_, total_ and button_, plus logo, apply, express, extract-code, phone and
 * tip fields. The int type starts at -1, outside the kinds 0 to 3 listed on it, so a row never
 * assigned a kind matches none of them. There are no methods besides toString, and every value is
 * whatever the caller assigns.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class MyOrderOB {
    // 类型 0.商家头部 1.商品 2.个数和总和 3.按钮
    public int type = -1;
    /**
     * Counts in this group are ints, while ids, price, status and order type are Strings, so
     * shop_total_price must be parsed before arithmetic.
     */
    public int shop_goods_num;
    public int shop_category_num;
    public String shop_order_id;
    public String shop_shop_id;
    public String shop_total_price;
    public String shop_shop_name;
    public String shop_status;
    // 订单类型 0:待付款 1:待收货 2:待评论 4:退款中 5:已退款 6:待发货 8:已完成 9:已过期
    // 订单状态 0：未支付 1：已支付 2：配送中/待提货/待收货 3：已送达/待评论/已完成 4：已取消 5：已过期 6：待发货/待核销 7：退款中 8：已退款
    public String shop_status_name;
    public String shop_order_type;

    public String product_goods_id;
    public String product_goods_name;
    public String product_photo;
    public String product_price;
    public String product_order_type;
    public int product_num;
    public String product_shop_id;
    public String product_order_id;

    /**
     * The cate_ group repeats good, shop and order ids and the order type as Strings; cate_num is
     * a String count, unlike the int product_num.
     */
    public String cate_attr_value;
    public String cate_num;
    public String cate_good_id;
    public String cate_shop_id;
    public String cate_order_id;
    public String cate_order_type;

    // 订单分类数
    public int total_category_num;
    // 商品总数
    public int total_goods_num;
    // 实付费用
    public String total_total_price;
    public String total_shop_id;
    public String total_order_id;

    public String total_order_type;

    /**
     * button is a list of Strings, separate from the single-valued button_ id and type fields that
     * follow.
     */
    public List<String> button;
    public String button_order_id;
    public String button_shop_id;
    public String button_order_order_id;
    public String button_order_type;

    public String logo;

    public String apply_type_name;
    // 商家服务电话
    public String button_service_phone;
    // 0.正常(线上订单) 1.退款中 2.已退款 2次退款，提货码就没了
    public int apply_type;

    /**
     * Phones are held twice, under button_ and shop_ names; these are independent fields, so
     * setting one pair leaves the other null.
     */
    public String button_platform_phone;
    public String express_fee;
    // 商品配送方式
    public int express_type;
    public String express_type_name;
    // 提货码
    public String extract_code;

    /**
     * button_apply_id, product_apply_id and shop_apply_id are separate Strings, and nothing here
     * keeps them equal.
     */
    public String button_apply_id;

    // 规格
    public String cate_attr_show;

    public String cate_guige;

    public String shop_platform_phone;
    public String shop_service_phone;

    public String tips;
    public String product_apply_id;
    public String shop_apply_id;
    /**
     * Prints type, shop_ fields through shop_order_type, product_ fields through product_order_id,
     * the six cate_ fields from cate_attr_value to cate_order_type, all total_ fields, the button
     * list and its four ids, logo, apply_type and shop_service_phone. Express fields,
     * extract_code, the apply ids, cate_attr_show, cate_guige, tips and the remaining phones are
     * not printed, and apply_type appears in quotes though it is an int.
     */
    @Override
    public String toString() {
        return "MyOrderOB{" +
                "type=" + type +
                ", shop_goods_num=" + shop_goods_num +
                ", shop_category_num=" + shop_category_num +
                ", shop_order_id='" + shop_order_id + '\'' +
                ", shop_shop_id='" + shop_shop_id + '\'' +
                ", shop_total_price='" + shop_total_price + '\'' +
                ", shop_shop_name='" + shop_shop_name + '\'' +
                ", shop_status='" + shop_status + '\'' +
                ", shop_status_name='" + shop_status_name + '\'' +
                ", shop_order_type='" + shop_order_type + '\'' +
                ", product_goods_id='" + product_goods_id + '\'' +
                ", product_goods_name='" + product_goods_name + '\'' +
                ", product_photo='" + product_photo + '\'' +
                ", product_price='" + product_price + '\'' +
                ", product_order_type='" + product_order_type + '\'' +
                ", product_num=" + product_num +
                ", product_shop_id='" + product_shop_id + '\'' +
                ", product_order_id='" + product_order_id + '\'' +
                ", cate_attr_value='" + cate_attr_value + '\'' +
                ", cate_num='" + cate_num + '\'' +
                ", cate_good_id='" + cate_good_id + '\'' +
                ", cate_shop_id='" + cate_shop_id + '\'' +
                ", cate_order_id='" + cate_order_id + '\'' +
                ", cate_order_type='" + cate_order_type + '\'' +
                ", total_category_num=" + total_category_num +
                ", total_goods_num=" + total_goods_num +
                ", total_total_price='" + total_total_price + '\'' +
                ", total_shop_id='" + total_shop_id + '\'' +
                ", total_order_id='" + total_order_id + '\'' +
                ", total_order_type='" + total_order_type + '\'' +
                ", button=" + button +
                ", button_order_id='" + button_order_id + '\'' +
                ", button_shop_id='" + button_shop_id + '\'' +
                ", button_order_order_id='" + button_order_order_id + '\'' +
                ", button_order_type='" + button_order_type + '\'' +
                ", logo='" + logo + '\'' +
                ", apply_type='" + apply_type + '\'' +
                ", shop_service_phone='" + shop_service_phone + '\'' +
                '}';
    }
}
