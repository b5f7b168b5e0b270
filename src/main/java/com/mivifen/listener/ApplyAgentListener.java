/*
 * Callback pair reporting an agent-application result as a bean or a failure string.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.ApplyAgentBean;

public interface ApplyAgentListener {
    void applyAgentOnsuccess(ApplyAgentBean applyAgentBean);
    void applyAgentOnFailed(String result);
}
