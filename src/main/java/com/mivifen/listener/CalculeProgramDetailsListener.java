/*
 * Callback pair delivering calculation-program details as a bean on success, or a failure message
 * string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;

public interface CalculeProgramDetailsListener {
    void calculeProgramDetailsListOnSuccess(CalculeProgramDetailsBean calculeProgramDetailsBean);
    void calculeProgramDetailsOnFailed(String result);
}
