/*
 * Coupon record holding id, amount, range, status, phone number, validity times and message, all
 * as strings.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * （coupon_id）- 优惠券ID（coupon_money）-优惠券（use_range）使用范围(status)状态(mobile)
 * 手机号（start_time）(end_time)优惠券信息（msg）
 */

public class RedPacketOB {
	public String coupon_id;
	public String coupon_money;
	public String use_range;
	public String status;
	public String mobile;
	public String start_time;

	public String end_time;
	public String msg;

	@Override
	public String toString() {
		return "RedPacketOB{" +
				"coupon_id='" + coupon_id + '\'' +
				", coupon_money='" + coupon_money + '\'' +
				", use_range='" + use_range + '\'' +
				", status='" + status + '\'' +
				", mobile='" + mobile + '\'' +
				", start_time='" + start_time + '\'' +
				", end_time='" + end_time + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}

    public RedPacketOB() {
    }

    /**
     * Arguments follow the field declaration order.
     */
    public RedPacketOB(String coupon_id, String coupon_money, String use_range, String status, String mobile, String start_time, String end_time, String msg) {
        this.coupon_id = coupon_id;
        this.coupon_money = coupon_money;
        this.use_range = use_range;
        this.status = status;
        this.mobile = mobile;
        this.start_time = start_time;
        this.end_time = end_time;
        this.msg = msg;
    }
}
