/*
 * Mutable label/value pair; the constructor sets both public fields, and callers may reassign them
 * directly later.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 退款信息的一行：标签与值
 */
public class RefundInfoOB {
    public String label;
    public String value;

    public RefundInfoOB(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
