/*
 * Holds four flags, all false at first. The one-argument constructor sets only
 * isUpdatePhoneSuccess, and toString prints only that flag.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class SettingEventOB {
    public boolean isUpdatePhoneSuccess =false;
    public boolean isUpdateOldPhoneSuccess =false;
    public boolean isUpdatePassSuccess =false;
    public boolean isUpdateRefesh =false;


    public SettingEventOB(boolean isUpdatePhoneSuccess) {
        this.isUpdatePhoneSuccess = isUpdatePhoneSuccess;
    }

    public SettingEventOB() {
    }

    @Override
    public String toString() {
        return "SettingEventOB{" +
                "isUpdatePhoneSuccess=" + isUpdatePhoneSuccess +
                '}';
    }
}
