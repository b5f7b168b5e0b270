/*
 * Keeps an order total and its deduction amount as doubles. The two-argument constructor takes
 * goods_amount first, as an int widened to double, then cut_amount, so new CartAmountBean(100,
 * 5.5) stores 100.0 and 5.5.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CartAmountBean {
    public double cut_amount;//抵扣金额
    public double goods_amount;//订单总额

    public CartAmountBean(int goods_amount, double cut_amount) {
        this.cut_amount = cut_amount;
        this.goods_amount = goods_amount;
    }

    public CartAmountBean() {
    }

    @Override
    public String toString() {
        return "CartAmountBean{" +
                ", cut_amount='" + cut_amount + '\'' +
                ", goods_amount='" + goods_amount + '\'' +
                '}';
    }
}
