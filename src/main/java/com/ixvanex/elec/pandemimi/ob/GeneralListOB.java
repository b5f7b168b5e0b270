/*
 * Named group of GeneralOB entries; neither constructor sets generalOBs, so it stays null until
 * assigned.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class GeneralListOB {

    public String id;
    public String name;


    public List<GeneralOB> generalOBs;

    public GeneralListOB() {
    }

    public GeneralListOB(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
