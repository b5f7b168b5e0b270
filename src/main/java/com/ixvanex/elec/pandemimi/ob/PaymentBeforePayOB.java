package com.ixvanex.elec.pandemimi.ob;

/**
 * Pre-payment state in public fields; the amounts balance, advance_money and total_price are kept
 * as strings, so callers parse them.
 */
public class PaymentBeforePayOB {

    public int data_status;

    public int has_password;

    public String balance;

    public String advance_money;

    public String order_sn;

    public String total_price;

    public String activity_name;



}
