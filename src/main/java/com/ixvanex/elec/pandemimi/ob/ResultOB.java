/*
 * Minimal response with only a result code and message; the fields are public, so direct access
 * and the getters return the same values.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 只有结果码与提示的响应
 */
public class ResultOB {
    public int resultCode;
    public String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
