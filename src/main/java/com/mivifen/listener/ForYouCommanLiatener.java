/*
 * Callback pair delivering recommendation data as a bean, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.ForYouCommandBean;

public interface ForYouCommanLiatener {
    void getCommanDataSuccess(ForYouCommandBean forYouCommandBean);
    void requestOnFailed(String result);
}
