/*
 * Callback pair delivering the calculation-program category list as a bean, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.CalculeProgramCateBean;

public interface CalculeProgramCateListener {
    void calculeProgramCateListOnSuccess(CalculeProgramCateBean calculeProgramCateBean);
    void calculeProgramCateOnFailed(String result);
}
