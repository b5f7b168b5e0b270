/*
 * Wraps one private flag, false at first, read through isShowRedPacket() and changed through
 * setShowRedPacket().
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class RedpacketEventOB {

    private boolean isShowRedPacket =false;

    public boolean isShowRedPacket() {
        return isShowRedPacket;
    }

    public void setShowRedPacket(boolean showRedPacket) {
        isShowRedPacket = showRedPacket;
    }
}
