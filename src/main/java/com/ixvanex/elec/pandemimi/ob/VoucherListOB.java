/*
 * Holds a voucher list response: result code, message and a list of voucher entries with ids,
 * scope ints, category name, status, display texts, time limit and rules notice. Each entry also
 * holds one local flag, showNotice, the only field with a setter. Screen code can therefore keep
 * an expand or collapse state on the data item itself. All other fields have only getters and stay
 * 0 or null unless filled from outside.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 可领取的红包、优惠券列表
 */
public class VoucherListOB {
    private int resultCode;
    private String resultMessage;
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One voucher row; its data fields are read-only here, and only showNotice can change after it
     * is filled.
     */
    public static class BodyBean {
        private int voucher_id;
        /**
         * Scope values are ints with no range checked in this class; the category name is kept
         * beside them as text.
         */
        private int use_range;
        private int cate_level;
        private String cate_name;
        private String status;
        private String top_title;
        /**
         * Amounts are strings, so parse them before comparing thresholds.
         */
        private String cut_money;
        private String full_money;
        private String bottom_title;
        private String bottom_detail;
        private String limit_time_show;
        private String notice;
        private String toast;
        /**
         * 本地是否展开使用规则，不来自接口
         */
        private boolean showNotice;

        public int getVoucher_id() {
            return voucher_id;
        }

        public int getUse_range() {
            return use_range;
        }

        public int getCate_level() {
            return cate_level;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTop_title() {
            return top_title;
        }

        public String getCut_money() {
            return cut_money;
        }

        public String getFull_money() {
            return full_money;
        }

        public String getBottom_title() {
            return bottom_title;
        }

        public String getBottom_detail() {
            return bottom_detail;
        }

        public String getLimit_time_show() {
            return limit_time_show;
        }

        public String getNotice() {
            return notice;
        }

        public String getToast() {
            return toast;
        }

        /**
         * Starts false for every new instance, so each row begins collapsed until
         * setShowNotice(true) is called.
         */
        public boolean isShowNotice() {
            return showNotice;
        }

        /**
         * State is stored on the bean, not in a view, so a list adapter that rebinds a row can
         * restore the expanded state from the item.
         */
        public void setShowNotice(boolean showNotice) {
            this.showNotice = showNotice;
        }
    }
}
