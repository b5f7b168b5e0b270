/*
 * Callback pair delivering a successful agent application as a bean, or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.ApplyAgentSuccessBean;

public interface CommitApplyAgentListener {
    void commitApplyAgentOnSuccess(ApplyAgentSuccessBean applyAgentSuccessBean);
    void commitApplyAgentOnFailed(String result);
}
