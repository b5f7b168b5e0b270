package com.ixvanex.elec.pandemimi.ob;

/**
 * Description：    店铺订单的不同状态数字
 */

public class StoreOrderNum {
    /**
     * There is no constructor, so any count not filled in reads as 0.
     */
    public int pay;//待付款
    public int send;//待发货
    public int received;//待收货
    public int evaluate;//待评价
    public int refund;//退款
}
