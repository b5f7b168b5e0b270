/*
 * Pairs an int flag with a text; the no-argument constructor leaves flag at 0 and txt null, and
 * toString prints both quoted.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ClearInvalidGoodsBean {
    public int flag; //id
    public String txt; //内容

    public ClearInvalidGoodsBean(int flag, String txt) {
        this.flag = flag;
        this.txt = txt;
    }

    public ClearInvalidGoodsBean() {
    }


    @Override
    public String toString() {
        return "ClearInvalidGoodsBean{" +
                ", flag='" + flag + '\'' +
                ", txt='" + txt + '\'' +
                '}';
    }
}
