/*
 * Holds the bill-list response: a result code and a body wrapping a list of Bill entries. Each
 * entry has an int id, text, time, amount and an int type. Times and amounts are kept as strings
 * exactly as received, and nothing here formats or checks them.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 品牌卡账单列表
 */
public class BrandCardBillModel {
    private int resultCode;
    private BodyOB body;

    public int getResultCode() {
        return resultCode;
    }

    public BodyOB getBody() {
        return body;
    }

    public static class BodyOB {
        private List<Bill> list;

        public List<Bill> getList() {
            return list;
        }
    }

    public static class Bill {
        private int log_id;
        private String txt;
        private String time;
        private String amount;
        private int type;

        public int getLog_id() {
            return log_id;
        }

        public String getTxt() {
            return txt;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public int getType() {
            return type;
        }
    }
}
