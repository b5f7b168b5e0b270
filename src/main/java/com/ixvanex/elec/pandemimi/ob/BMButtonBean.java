/*
 * Holds a button label and its text for the first entry screen; built by either constructor or by
 * setting the fields.
 */
package com.ixvanex.elec.pandemimi.ob;

/*我的车源商家模块 初次进入显示的button*/
public class BMButtonBean {
    public String  button;
    public String txt;
    public BMButtonBean(String button, String txt) {
        this.button = button;
        this.txt = txt;
    }

    public BMButtonBean() {
    }

    @Override
    public String toString() {
        return "BMButtonBean{" +
                ", button='" + button + '\'' +
                ", txt='" + txt + '\'' +
                '}';
    }
}
