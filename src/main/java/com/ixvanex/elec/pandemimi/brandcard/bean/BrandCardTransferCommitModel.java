/*
 * Holds the result of submitting a transfer: a numeric result code and a message, both read-only.
 */
package com.ixvanex.elec.pandemimi.brandcard.bean;

/**
 * 品牌卡转移提交结果
 */
public class BrandCardTransferCommitModel {
    private int resultCode;
    private String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
