/*
 * Holds a user's asset figures as Strings, so each must be parsed before any arithmetic.
 */
package com.ixvanex.elec.pandemimi.ob;

public class MyAssetsOB {
    public String all_money;
    // 兑现提现金额
    public String advance_payment;
    // 兑现还款额度
    public String repayment;
    // 余额
    public String balance;
    // 预存款
    public String advance_balance;
}
