/*
 * Keyword entry for the combined page, an id and a name, built empty or from both.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description：综合页面的关键字
 */

public class SynthKeyWordOB {
    public String id;
    public String name;

    public SynthKeyWordOB(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SynthKeyWordOB() {
    }

}
