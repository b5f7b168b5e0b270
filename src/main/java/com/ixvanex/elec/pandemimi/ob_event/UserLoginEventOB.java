/*
 * Carries one login flag that starts false.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class UserLoginEventOB {

    public boolean isLogin =false;
}
