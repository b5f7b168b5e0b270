/*
 * Holds an asset response made of a result code and a body with total money, balance and brand
 * card balance. The fields are only read through getters, and nothing in this class sets them.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.model;

/**
 * 我的资产
 */
public class MyAssetsModel {
    private int resultCode;
    private MyAssetsInfo body;

    public int getResultCode() {
        return resultCode;
    }

    public MyAssetsInfo getBody() {
        return body;
    }

    public static class MyAssetsInfo {
        /**
         * The amounts are strings, so callers must parse them before doing any arithmetic.
         */
        private String all_money;
        private String balance;
        private String brand_card_balance;

        public String getAll_money() {
            return all_money;
        }

        public String getBalance() {
            return balance;
        }

        public String getBrand_card_balance() {
            return brand_card_balance;
        }
    }
}
