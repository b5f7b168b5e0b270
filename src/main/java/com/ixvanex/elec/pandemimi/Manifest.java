/*
 * Holds permission name strings as constants in a nested permission class, for code that refers to
 * them by field.
 */
package com.ixvanex.elec.pandemimi;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
        public static final String MIPUSH_RECEIVE ="com.umeng.message.service.permission.MIPUSH_RECEIVE";
    }
}
