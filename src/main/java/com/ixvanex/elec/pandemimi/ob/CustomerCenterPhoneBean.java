/*
 * Wraps a customer-center contact reply: the shared fields come from BaseBean, and body adds a
 * mobile number and working-time text as plain Strings.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CustomerCenterPhoneBean extends BaseBean {

    private CustomerCenterPhoneBody body;

    public CustomerCenterPhoneBody getBody() {
        return body;
    }

    public void setBody(CustomerCenterPhoneBody body) {
        this.body = body;
    }

    /**
     * Inner, not static, so each instance is tied to an enclosing CustomerCenterPhoneBean and
     * outside code must create it as outer.new CustomerCenterPhoneBody().
     */
    public class CustomerCenterPhoneBody{
        private String mobile;
        private String work_time;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }
    }

}
