/*
 * Holds the filter options for the bill list: a result code and a body with two lists. One list
 * holds brands (card id and name) and the other holds recharge types (type id and name). Nothing
 * here fills in or checks the lists, so callers must handle a null list or an empty one.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

import java.util.List;

/**
 * 品牌卡账单筛选条件
 */
public class BrandCardFilterModel {
    private int resultCode;
    private Filter body;

    public int getResultCode() {
        return resultCode;
    }

    public Filter getBody() {
        return body;
    }

    public static class Filter {
        private List<Brand> brand;
        private List<RechargeType> recharge_type;

        public List<Brand> getBrand() {
            return brand;
        }

        public List<RechargeType> getRecharge_type() {
            return recharge_type;
        }
    }

    public static class Brand {
        private int card_id;
        private String card_name;

        public int getCard_id() {
            return card_id;
        }

        public String getCard_name() {
            return card_name;
        }
    }

    public static class RechargeType {
        private int type_id;
        private String type_name;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
