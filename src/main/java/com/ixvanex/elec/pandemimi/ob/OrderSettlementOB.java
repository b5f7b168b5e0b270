/*
 * Holds one settlement or cart row in public fields that callers fill and read directly. The
 * fields cover the shop, the product, the chosen standard, running totals and limits, an error
 * message, and coupon and voucher state. No method checks or derives any value, so keeping the
 * fields consistent is left to callers.
 */
package com.ixvanex.elec.pandemimi.ob;

public class OrderSettlementOB {

	/**
	 * 购物车：8、单商品：10、属性：9、过期商品： 11
	 */
	public static int TYPE_STATUS = 6;
	public int type = -1;// type代表商品类型
	public String company_shop_id;
	public String company_shop_name;
	public String company_logo;
	public int product_status;// 商品是否下架状态
	public String product_photo;
	public String product_price;
	public String product_goods_id;
	public int product_cart_num;// 商品加入购物车的数量判断
	public int product_isShowLowBuyCount;//用于判断是显示起订量

	public String product_limit_num;
	public String product_goods_name;

	public String standard_cart_num;
	public String standard_price;
	public float jine;
	public String standard_goods_id;
	public String standard_specifications;
	public String standard_original_price;
	public int standard_total_price;// 当前所选商品的库存量
	public String standard_attr_num;

	public String product_num;
	/**
	 * Starts at zero, so a row that is never priced still reports a total of 0.0.
	 */
	public float total_price = 0.00f;
	public double consumption_money;
	public String message;// 报错信息
	public double total_limit;
	public double order_limit;

	public boolean isChecled = false;
	
	public String subtotal;//小计
	/**
	 * 是否有优惠券
	 */
	public int has_coupon = 0;
	/**
	 * 是否可以使用优惠券
	 */
	public int can_use_coupon = 0;
	public String goods_num;
	public String category_num;
	public int jiZhong;
	public int jiJian;
	public int has_can_use_voucher;
	public int can_use_voucher_num;//可使用红包数量
	public String cut_money;
	public int voucher_id;

	/**
	 * Labelled CartInfoOB; it prints type, isChecled and the product_ and standard_ fields, but
	 * not company_logo, product_isShowLowBuyCount, jine, the totals, limits, message, coupon or
	 * voucher fields.
	 */
	@Override
	public String toString() {
		return "CartInfoOB{"
				+ "type=" + type
				+ ", isChecled=" + isChecled
				+ ", company_shop_id='" + company_shop_id + '\''
				+ ", company_shop_name='" + company_shop_name + '\''
				+ ", product_status=" + product_status
				+ ", product_photo='" + product_photo + '\''
				+ ", product_price='" + product_price + '\''
				+ ", product_goods_id='" + product_goods_id + '\''
				+ ", product_cart_num=" + product_cart_num
				+ ", product_goods_name='" + product_goods_name + '\''
				+ ", product_limit_num='" + product_limit_num + '\''
				+ ", product_num='" + product_num + '\''
				+ ", standard_cart_num='" + standard_cart_num + '\''
				+ ", standard_price='" + standard_price + '\''
				+ ", standard_goods_id='" + standard_goods_id + '\''
				+ ", standard_specifications='" + standard_specifications + '\''
				+ ", standard_original_price='" + standard_original_price + '\''
				+ ", standard_total_price=" + standard_total_price
				+ ", standard_attr_num='" + standard_attr_num + '\''
				+ '}';
	}
}
