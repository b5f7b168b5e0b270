/*
 * User profile record with balance, advance and photo strings, red envelope and voucher counts,
 * and order counts per status.
 */
package com.ixvanex.elec.pandemimi.ob;

public class UserInfoOB {
    public int id;
    public String mobile;
    public String name;
    /**
     * Money amounts are kept as strings, so any arithmetic needs parsing first.
     */
    public String balance;
    public String advance;
    public String photo;//头像
    public int red_envelope; //红包数量
    public int voucher; //优惠券数量
    public int pay; // 待付款
    public int send;// 待发货
    public int received; // 待收货
    public int evaluate; // 待评价
    public int refund; // 退款

    @Override
    public String toString() {
        // Every field is printed; strings are quoted and numbers are not.
        return "UserInfoOB{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", balance='" + balance + '\'' +
                ", advance='" + advance + '\'' +
                ", photo='" + photo + '\'' +
                ", red_envelope=" + red_envelope +
                ", voucher=" + voucher +
                ", pay=" + pay +
                ", send=" + send +
                ", received=" + received +
                ", evaluate=" + evaluate +
                ", refund=" + refund +
                '}';
    }
}
