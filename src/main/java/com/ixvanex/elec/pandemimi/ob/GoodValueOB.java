/*
 * Holds a chosen attribute's name, value, id and quantity, all kept as Strings, with a toString
 * listing all four for logging.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * function ： 选择完属性之后 返回的属性和值
 */

public class GoodValueOB {
    public String name;
    public String attrValue;
    public String attrId;
    public String num;

    @Override
    public String toString() {
        return "GoodValueOB{" +
                "name='" + name + '\'' +
                ", attrValue='" + attrValue + '\'' +
                ", attrId='" + attrId + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
