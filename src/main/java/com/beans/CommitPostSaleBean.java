/*
 * Wraps a body with a single refund_id field on top of BaseBean; the outer bean only stores and
 * returns that body reference.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

public class CommitPostSaleBean extends BaseBean{

    private CommitPostSaleBody body;

    public CommitPostSaleBody getBody() {
        return body;
    }

    public void setBody(CommitPostSaleBody body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so building one directly needs an outer instance; refund_id reads 0
     * until it is set.
     */
    public class CommitPostSaleBody {
        private int refund_id;

        public int getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(int refund_id) {
            this.refund_id = refund_id;
        }
    }

}
