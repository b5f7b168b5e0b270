/*
 * Describes one placed order as shown to the user: buyer, shop and activity, order number and
 * times, quantity and prices, how it was paid, and the buttons to show. Fields are public and can
 * be set one by one after the no-arg constructor, or all at once through the full constructor.
 * Prices mix types: unit_price, total_price and balance_pay are strings, while union_pay, ali_pay
 * and wechat_pay are doubles, so callers must parse or format each kind differently.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class PreOrderInfoOB {
	public String user_name;
	public String user_image;
	public int order_id;
	public String status_name;
	public String order_sn;
	public String order_time;
	public String pay_time;
	public int buy_num;
	public String unit_price;
	public String total_price;
	public String messages;
	public String message;//预约成功
	public String logo;
	public String shop_name;
	public String activity_image;
	public String activity_name;
	public int has_pay;
	public String balance_pay;
	public double union_pay;
	
	public double ali_pay;
	public double wechat_pay;
	public String pay_type;
	public int order_type;
	
	/**
	 * Stays null until set, so readers must check for null before iterating the button labels.
	 */
	public List<String> buttons = null;
	
	public PreOrderInfoOB() {
	}
	
	/**
	 * Takes all twenty-four values in declaration order; buttons is stored as the given list
	 * reference, so later changes to that list are seen through this object.
	 */
	public PreOrderInfoOB(String user_name, String user_image, int order_id,
			String status_name, String order_sn, String order_time,
			String pay_time, int buy_num, String unit_price,
			String total_price, String messages, String message,
			String logo, String shop_name, String activity_image,
			String activity_name, int has_pay, String balance_pay,
			double union_pay,double ali_pay,double wechat_pay,String pay_type,int order_type ,List<String> buttons) {
		super();
		this.user_name = user_name;
		this.user_image = user_image;
		this.order_id = order_id;
		this.status_name = status_name;
		this.order_sn = order_sn;
		this.order_time = order_time;
		this.pay_time = pay_time;
		this.buy_num = buy_num;
		this.unit_price = unit_price;
		this.total_price = total_price;
		this.messages = messages;
		this.message = message;
		this.logo = logo;
		this.shop_name = shop_name;
		this.activity_image = activity_image;
		this.activity_name = activity_name;
		this.has_pay = has_pay;
		this.balance_pay = balance_pay;
		this.union_pay = union_pay;
		this.ali_pay = ali_pay;
		this.wechat_pay = wechat_pay;
		this.pay_type = pay_type;
		this.order_type = order_type;
		this.buttons = buttons;
	}


	/**
	 * Prints shop_name under the label name and pay_type without quotes, unlike the other string
	 * fields.
	 */
	@Override
	public String toString() {
		return "PreOrderInfoOB{" +
				"user_name='" + user_name + '\'' +
				", user_image='" + user_image + '\'' +
				", order_id=" + order_id +
				", status_name='" + status_name + '\'' +
				", order_sn='" + order_sn + '\'' +
				", order_time='" + order_time + '\'' +
				", pay_time='" + pay_time + '\'' +
				", buy_num=" + buy_num +
				", unit_price='" + unit_price + '\'' +
				", total_price='" + total_price + '\'' +
				", messages='" + messages + '\'' +
				", message='" + message + '\'' +
				", logo='" + logo + '\'' +
				", name='" + shop_name + '\'' +
				", activity_image='" + activity_image + '\'' +
				", activity_name='" + activity_name + '\'' +
				", has_pay=" + has_pay +
				", balance_pay='" + balance_pay + '\'' +
				", union_pay=" + union_pay +
				", ali_pay=" + ali_pay +
				", wechat_pay=" + wechat_pay +
				", pay_type=" + pay_type +
				", order_type=" + order_type +
				", buttons=" + buttons +
				'}';
	}
}
