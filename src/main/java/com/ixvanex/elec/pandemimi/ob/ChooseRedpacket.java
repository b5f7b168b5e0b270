/*
 * Carries the list of red packets that can be chosen for an order: resultCode and resultMessage
 * report the call, and body holds one BodyBean per packet. Callers read the server fields through
 * getters and keep the user's pick in ischeck via setIscheck, which is the only writable field.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 下单可选红包
 */
public class ChooseRedpacket {
    private int resultCode;
    private String resultMessage;
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Returns the stored list itself, not a copy, so toggling ischeck on its items changes what
     * later readers of this object see; it is null while body was never filled.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String voucher_id;
        private int cut_money;
        private String full_money;
        private String top_title;
        private String bottom_title;
        private String bottom_detail;
        private int can_use;
        /**
         * 本地选中状态，不来自接口
         */
        private boolean ischeck;

        public boolean ischeck() {
            return ischeck;
        }

        public String getVoucher_id() {
            return voucher_id;
        }

        public int getCut_money() {
            return cut_money;
        }

        public String getFull_money() {
            return full_money;
        }

        public String getTop_title() {
            return top_title;
        }

        public String getBottom_title() {
            return bottom_title;
        }

        public String getBottom_detail() {
            return bottom_detail;
        }

        public int getCan_use() {
            return can_use;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
