/*
 * Pairs the text shown in the month picker with its value; toString prints both.
 */
package com.ixvanex.elec.pandemimi.ob;

/*我的资产账单：搜索栏框架展示*/
public class AsstestBillMonthOB {
    public String show;
    public String value;

    @Override
    public String toString() {
        return "AsstestBillMonthOB{" +
                "show='" + show + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
