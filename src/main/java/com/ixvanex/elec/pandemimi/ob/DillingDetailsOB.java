/*
 * Public-field holder for one bill's details: payment id, total fee, a list of AsstestBillMonthOB
 * entries, and the shop and user display data.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class DillingDetailsOB {
    public String payment_id;
    public String total_fee;
    public List<AsstestBillMonthOB> monthOBs;

    public String shop_name;
    public String user_name;
    public String user_image;

    public String info_total_fee;//月订单金额总计：
    public String msg;//月账单说明
}
