/*
 * Wraps the agent-application reply as BaseBean result fields plus a body, which holds a result
 * with a brand name and a district name. Access is only through getters and setters.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 申请代理成功的返回结果
 *
 * */

public class ApplyAgentSuccessBean extends BaseBean {

    private ApplyAgentSuccessBody body;

    public ApplyAgentSuccessBody getBody() {
        return body;
    }

    public void setBody(ApplyAgentSuccessBody body) {
        this.body = body;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ApplyAgentSuccessBean
     * instance.
     */
    public class ResultContent{
        /**
         * 有可能不存在 默认为null
         * */
        private String brand_name;
        private String district_name;

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }
    }

    public class ApplyAgentSuccessBody{
        private ResultContent result;

        public ResultContent getResult() {
            return result;
        }

        public void setResult(ResultContent result) {
            this.result = result;
        }
    }
}
