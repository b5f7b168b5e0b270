/*
 * Plain key-value pair with public fields, settable directly or through the two-argument
 * constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 消息中心各类未读数，key 为接口字段名
 */
public class MyMessageOB {
    public String key;
    public int value;

    public MyMessageOB() {
    }

    public MyMessageOB(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
