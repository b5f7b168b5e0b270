/*
 * Carries a BaseBean response whose body holds a single int field, can_buy.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

public class SaleGoodsDistriBean extends BaseBean{

    private SaleGoodsDistriBody body;

    public SaleGoodsDistriBody getBody() {
        return body;
    }

    public void setBody(SaleGoodsDistriBody body) {
        this.body = body;
    }

    public class SaleGoodsDistriBody {
        /**
         * Defaults to 0 when never set, and no range is enforced, so any int value passes through
         * unchanged.
         */
        private int can_buy;

        public int getCan_buy() {
            return can_buy;
        }

        public void setCan_buy(int can_buy) {
            this.can_buy = can_buy;
        }
    }
}
