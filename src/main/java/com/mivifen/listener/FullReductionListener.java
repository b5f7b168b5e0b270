/*
 * Callback pair delivering full-reduction data as a bean, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.FullReductionBean;

public interface FullReductionListener {
    void getOnSuccessData(FullReductionBean bean);
    void getOnFailedResult(String result);
}
