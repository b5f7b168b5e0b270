/*
 * Pairs an order's id, number and time with its list of goods lines.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class MyOrderCommentOB {
    public String order_id;
    // 订单编号
    public String order_sn;
    // 订单时间
    public String order_time;
    public List<MyOrderCommentGoodOB> myOrderCommentGoodOBs;
}
