/*
 * Holds a BaseBean response whose body is a list of BodyBean rule entries, each with five string
 * fields. The outer bean keeps only the list reference, and each BodyBean is filled and read one
 * field at a time through its getters and setters. Every field is null until set, and nothing here
 * validates or derives values.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

public class RebateRuleBean extends BaseBean {


    /**
     * rebateProgramName : string 返佣项目名称
     * rebateProgramstarting : string 返佣起始金额
     * rebateProgramtime : string 返佣时间
     * rebateProgramway : string 返佣计算方式
     * rebateProgramIntroduction : string 返佣计算描述
     */

    private List<BodyBean> body;

    /**
     * Returns the list passed to setBody, or null if it was never called; no copy is made, so
     * edits by the caller show through.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so hand-built instances need an enclosing RebateRuleBean, as in
     * rule.new BodyBean().
     */
    public class BodyBean {
        private String rebateProgramName;
        /**
         * The starting amount is stored as a String rather than a number, so comparing or summing
         * amounts needs parsing first.
         */
        private String rebateProgramstarting;
        private String rebateProgramtime;
        private String rebateProgramway;
        private String rebateProgramIntroduction;

        public String getRebateProgramName() {
            return rebateProgramName;
        }

        public void setRebateProgramName(String rebateProgramName) {
            this.rebateProgramName = rebateProgramName;
        }

        public String getRebateProgramstarting() {
            return rebateProgramstarting;
        }

        public void setRebateProgramstarting(String rebateProgramstarting) {
            this.rebateProgramstarting = rebateProgramstarting;
        }

        public String getRebateProgramtime() {
            return rebateProgramtime;
        }

        public void setRebateProgramtime(String rebateProgramtime) {
            this.rebateProgramtime = rebateProgramtime;
        }

        public String getRebateProgramway() {
            return rebateProgramway;
        }

        public void setRebateProgramway(String rebateProgramway) {
            this.rebateProgramway = rebateProgramway;
        }

        public String getRebateProgramIntroduction() {
            return rebateProgramIntroduction;
        }

        public void setRebateProgramIntroduction(String rebateProgramIntroduction) {
            this.rebateProgramIntroduction = rebateProgramIntroduction;
        }
    }
}
