/*
 * Callback pair delivering a brand introduction bean on success, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.BrandIntroductionBean;

public interface BrandIntroductionListener {
    void brandIntroductionOnSuccess(BrandIntroductionBean clearCArtBean);
    void brandIntroductionOnFailed(String result);
}
