// Stand-in for the Hyphenate helpdesk AgentIdentityInfo: names the service agent a chat is routed to.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class AgentIdentityInfo implements Serializable {

    private String agentName;

    public void agentName(String agentName) {
        this.agentName = agentName;
    }

    @Override
    public String toString() {
        return "agent:" + agentName;
    }
}
