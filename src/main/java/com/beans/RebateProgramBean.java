/*
 * Represents a BaseBean response whose body is a list of rebate entries, each with five string
 * fields: activity_name, rebates_threshold, rebates_time, rebates_tip and rebates_remark. getBody
 * hands back the stored list itself, so a caller that modifies it changes the bean's contents.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

public class RebateProgramBean extends BaseBean {

    /**
     * Null until setBody runs; callers iterating it must treat a null list differently from an
     * empty one.
     */
    private List<RebateItemBean> body;

    public List<RebateItemBean> getBody() {
        return body;
    }

    public void setBody(List<RebateItemBean> body) {
        this.body = body;
    }

    /**
     * Non-static inner class, created through an outer instance; rebates_threshold is kept as a
     * String, so any numeric use needs parsing by the caller.
     */
    public class RebateItemBean {
        private String activity_name;
        private String rebates_threshold;
        private String rebates_time;
        private String rebates_tip;
        private String rebates_remark;

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getRebates_threshold() {
            return rebates_threshold;
        }

        public void setRebates_threshold(String rebates_threshold) {
            this.rebates_threshold = rebates_threshold;
        }

        public String getRebates_time() {
            return rebates_time;
        }

        public void setRebates_time(String rebates_time) {
            this.rebates_time = rebates_time;
        }

        public String getRebates_tip() {
            return rebates_tip;
        }

        public void setRebates_tip(String rebates_tip) {
            this.rebates_tip = rebates_tip;
        }

        public String getRebates_remark() {
            return rebates_remark;
        }

        public void setRebates_remark(String rebates_remark) {
            this.rebates_remark = rebates_remark;
        }
    }
}
