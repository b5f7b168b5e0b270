/*
 * Pairs a button label with its text; the no-argument constructor leaves both null until they are
 * assigned.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ButtonStringBean {
    public String button; //按钮
    public String txt; //内容

    public ButtonStringBean(String button, String txt) {
        this.button = button;
        this.txt = txt;
    }

    public ButtonStringBean() {
    }
}
