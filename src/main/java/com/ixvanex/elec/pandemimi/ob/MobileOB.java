/*
 * Two public strings, a mobile value and a work time, null until assigned.
 */
package com.ixvanex.elec.pandemimi.ob;

public class MobileOB {
    public String mobile;
    public String work_time;
}
