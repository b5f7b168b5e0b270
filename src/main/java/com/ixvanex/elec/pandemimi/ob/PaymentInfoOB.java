package com.ixvanex.elec.pandemimi.ob;

/**
 * Plain string holder for payment parameters returned to the client, filled field by field by
 * callers.
 */
public class PaymentInfoOB {

	public String info;
	public String appid;
	public String mch_id;
	public String nonce_str;
	public String prepay_id;
	public String result_code;
	public String return_code;
	public String return_msg;
	public String sign;
	public String trade_type;
	public String time;


	/**
	 * Prints all eleven fields, including sign and nonce_str, so this text should not go where the
	 * values must stay private.
	 */
	@Override
	public String toString() {
		return "PaymentInfoOB{" +
				"info='" + info + '\'' +
				", appid='" + appid + '\'' +
				", mch_id='" + mch_id + '\'' +
				", nonce_str='" + nonce_str + '\'' +
				", prepay_id='" + prepay_id + '\'' +
				", result_code='" + result_code + '\'' +
				", return_code='" + return_code + '\'' +
				", return_msg='" + return_msg + '\'' +
				", sign='" + sign + '\'' +
				", trade_type='" + trade_type + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
