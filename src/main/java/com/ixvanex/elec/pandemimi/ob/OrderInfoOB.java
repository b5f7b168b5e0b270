/*
 * Holds everything an order-detail view reads for one order in public fields: status codes and
 * names, order number and time, consignee and address, shop and platform contacts, the goods rows,
 * per-method payment amounts, bottom buttons and tips. Money amounts and most codes are Strings,
 * so they must be parsed before comparing or summing; has_pay, is_self_extract and
 * can_change_address are the int flags. Nothing is validated or derived here, and unset references
 * stay null.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;
import java.util.Map;

public class OrderInfoOB {
    // 订单id
    public String order_id;
    // 0:待支付 状态名状态 1.3.待评论 4.退款中 2:订单在配送中为（待提货） 订单已完成（待评论）5.已退款 6:待发货 7:待配送 8:已完成 9:已取消 11.售后处理
    public String order_status;
    /**
     * full_reduction_cut_money sits beside the other amount Strings such as goods_price and
     * total_price; no relation between them is enforced here, so any total must be worked out by
     * the caller.
     */
    public String full_reduction_cut_money;
    // 状态名
    public String status_name;
    // 订单编号
    public String order_sn;
    // 订单时间
    public String order_time;
    // 用户名
    public String user_name;
    // 收货人名字
    public String consignee_name;
    // 收货人手机号
    public String consignee_mobile;
    // 收货地址
    public String consignee_address;
    // 商家头像
    public String logo;
    // 商家名字
    public String shop_name;
    public String messages;
    // 提货码
    public String extract_code;
    // 商家电话
    public String service_phone;
    // 平台电话
    public String platform_phone;
    /**
     * Each element is an OrderInfoGoodOB whose own type field marks the row as goods, refund info
     * or express fee, so one list can hold all three kinds.
     */
    public List<OrderInfoGoodOB> orderInfoGoodOBs;
    // 总金额
    public String total_price;
    // 商品总价
    public String goods_price;
    // 是否有支付过 0 支付过 1 没有
    public int has_pay;
    // 底部按钮 0待支付 1.5.待评论 2:订单在配送中为（提前联系） 订单已完成（不显示）3:订单已完成（不显示） 4:*已退款 6:*
    public List<String> buttonStr;
    // 退款状态 部分 全部或者没有
    public List<String> refundString;
    // 底部提示
    public Map<String,String> orderInfoMap;
    // 默认 待付款 待收货 待评论
    public String orderTitle;
    // 链接
    public String orderDetails;
    /**
     * 支付方式： -1:未知 全额 1:余额 全额 2:货到付款 全额 3:货到付款 定金 4:预存款 全额 5:预存款 定金 6:组合 全额 7:组合 定金 8.组合 余额不足
     */
    public String pay_type;
    // 余额支付
    public String balance_pay;
    // 预存款支付
    public String advance_pay;
    // 优惠券支付
    public String coupon_pay;
    // 四合一支付总额
    public String all_price;
    // 提货费用
    public String express_fee;
    // 代金券信息
    public List<RefundInfoOB> refundInfoOBs;
    // 代金券支付
    public String voucher_pay;
    /**
     * order_type and shop_id are Strings here, while NetHotSaleItemBean holds shop_id as an int,
     * so comparing across beans needs conversion.
     */
    public String order_type;
    public String shop_id;
    // 配送方式 0自提 1 配送到家
    public int is_self_extract;
    /**
     * selfExtract is held by reference and printed through its own toString in the output below.
     */
    public SelfExtract selfExtract;
    // 支付宝支付
    public String ali_pay;
    // 微信支付
    public String wechat_pay;
    // 银联支付
    public String union_pay;
    // 是否可以地址修改0:不可修改 1:可修改
    public int can_change_address;
    // 省市区地址
    public String area_address;
    // 详细地址
    public String detail_address;
    // 品牌卡券优惠
    public String brand_card_amount;

    /**
     * Lists every field of the class, including the nested lists and maps, whose elements print
     * through their own toString, so goods rows show in OrderInfoGoodOB's format.
     */
    @Override
    public String toString() {
        return "OrderInfoOB{" +
                "order_id='" + order_id + '\'' +
                ", order_status='" + order_status + '\'' +
                ", full_reduction_cut_money='" + full_reduction_cut_money + '\'' +
                ", status_name='" + status_name + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", order_time='" + order_time + '\'' +
                ", user_name='" + user_name + '\'' +
                ", consignee_name='" + consignee_name + '\'' +
                ", consignee_mobile='" + consignee_mobile + '\'' +
                ", consignee_address='" + consignee_address + '\'' +
                ", logo='" + logo + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", messages='" + messages + '\'' +
                ", extract_code='" + extract_code + '\'' +
                ", service_phone='" + service_phone + '\'' +
                ", platform_phone='" + platform_phone + '\'' +
                ", orderInfoGoodOBs=" + orderInfoGoodOBs +
                ", total_price='" + total_price + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", has_pay=" + has_pay +
                ", buttonStr=" + buttonStr +
                ", refundString=" + refundString +
                ", orderInfoMap=" + orderInfoMap +
                ", orderTitle='" + orderTitle + '\'' +
                ", orderDetails='" + orderDetails + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", balance_pay='" + balance_pay + '\'' +
                ", advance_pay='" + advance_pay + '\'' +
                ", coupon_pay='" + coupon_pay + '\'' +
                ", all_price='" + all_price + '\'' +
                ", express_fee='" + express_fee + '\'' +
                ", refundInfoOBs=" + refundInfoOBs +
                ", voucher_pay='" + voucher_pay + '\'' +
                ", order_type='" + order_type + '\'' +
                ", shop_id='" + shop_id + '\'' +

                ", ali_pay='" + ali_pay + '\'' +
                ", wechat_pay='" + wechat_pay + '\'' +
                ", union_pay='" + union_pay + '\'' +

                ", is_self_extract=" + is_self_extract +

                ", selfExtract=" + selfExtract +

                ", can_change_address=" + can_change_address +

                ", area_address='" + area_address + '\'' +

                ", detail_address='" + detail_address + '\'' +

                ", brand_card_amount='" + brand_card_amount+ '\'' +
                '}';
    }
}
