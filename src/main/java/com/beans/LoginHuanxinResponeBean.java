/*
 * Models a BaseBean response whose body carries five string fields: hx_id, hx_pwd, hx_nickname,
 * hx_customer and hx_customer_group. The outer class only stores and returns the body reference,
 * and each body field is read and written through its own getter and setter.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

public class LoginHuanxinResponeBean extends BaseBean {

    private LoginHuanxinSuccessBody body;

    public LoginHuanxinSuccessBody getBody() {
        return body;
    }

    public void setBody(LoginHuanxinSuccessBody body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing bean, as in bean.new
     * LoginHuanxinSuccessBody().
     */
    public class LoginHuanxinSuccessBody {
        /**
         * All five fields are Strings and stay null until set, so callers must handle null before
         * using any of them.
         */
        private String hx_id;
        private String hx_pwd;
        private String hx_nickname;
        private String hx_customer;
        private String hx_customer_group;

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getHx_pwd() {
            return hx_pwd;
        }

        public void setHx_pwd(String hx_pwd) {
            this.hx_pwd = hx_pwd;
        }

        public String getHx_nickname() {
            return hx_nickname;
        }

        public void setHx_nickname(String hx_nickname) {
            this.hx_nickname = hx_nickname;
        }

        public String getHx_customer() {
            return hx_customer;
        }

        public void setHx_customer(String hx_customer) {
            this.hx_customer = hx_customer;
        }

        public String getHx_customer_group() {
            return hx_customer_group;
        }

        public void setHx_customer_group(String hx_customer_group) {
            this.hx_customer_group = hx_customer_group;
        }
    }
}
