/*
 * Carries a BaseBean response whose body holds one int flag, has_order, read and written through
 * plain accessors.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

public class IsHaveNewOrderBean extends BaseBean {

    private HaveNewOrderBody body;


    public HaveNewOrderBody getBody() {
        return body;
    }

    public void setBody(HaveNewOrderBody body) {
        this.body = body;
    }

    public class HaveNewOrderBody {
        /**
         * A plain int, so a value that was never set reads 0; HaveNewOrderBody is a non-static
         * inner class and needs an enclosing bean to construct directly.
         */
        private int has_order;

        public int getHas_order() {
            return has_order;
        }

        public void setHas_order(int has_order) {
            this.has_order = has_order;
        }
    }
}
