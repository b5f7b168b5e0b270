/*
 * Callback pair delivering the calculation-program list as a bean, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;

public interface CalculeProgramListener {
    void calculeProgramListOnSuccess(CalculeProgramBean clearCArtBean);
    void calculeProgramOnFailed(String result);
}
