package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/*余额支付确认页面 对象*/

public class BalancePayOB {

    public String  balance;//现有余额
    public String  total_price;//支付余额
    public String  pay_to;//付款商家
    /**
     * Line items for the payment. No constructor sets it, so it stays null until assigned.
     */
    public List<BalancePayDetailOB> balancePayDetailOBs;
}
