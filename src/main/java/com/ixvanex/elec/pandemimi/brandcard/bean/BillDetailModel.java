/*
 * Holds the bill-detail response: a result code and a body with the card name, the amount and a
 * list of name/value rows, which BillDetailAdapter shows one per row. There are getters only, so
 * the values come only from deserializing the response.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 品牌卡账单详情
 */
public class BillDetailModel {
    private int resultCode;
    private BillDetail body;

    public int getResultCode() {
        return resultCode;
    }

    public BillDetail getBody() {
        return body;
    }

    public static class BillDetail {
        private String card_name;
        private String amount;
        private List<BillItem> list;

        public String getCard_name() {
            return card_name;
        }

        public String getAmount() {
            return amount;
        }

        public List<BillItem> getList() {
            return list;
        }
    }

    public static class BillItem {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
