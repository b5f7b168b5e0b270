/*
 * Carries a type code and a kill_id, both private ints, set through the constructor or setters and
 * read by getters.
 */
package com.ixvanex.elec.pandemimi.ob;

public class UpushSekActOB {

    private int type;
    private int kill_id;

    public UpushSekActOB(int type, int kill_id) {
        this.type = type;
        this.kill_id = kill_id;
    }

    /**
     * Both values stay 0 until set.
     */
    public UpushSekActOB() {
    }

    public int getType() {
        return type;
    }

    public int getKill_id() {
        return kill_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKill_id(int kill_id) {
        this.kill_id = kill_id;
    }
}
