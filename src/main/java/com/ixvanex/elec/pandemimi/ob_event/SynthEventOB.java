/*
 * Carries one refresh flag, which stays false unless the constructor sets it.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class SynthEventOB {

    public boolean isRefresh;
    public SynthEventOB(boolean isRefresh){
        this.isRefresh=isRefresh;
    }

    public SynthEventOB() {
    }
}
