/*
 * Callback pair reporting a brand-join result as a bean or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.BrandJoinBean;

public interface BrandJoinListener {
    void brandJoinOnSuccess(BrandJoinBean brandJoinBean);
    void brandJoinONFailed(String result);
}
