// Stand-in for the Hyphenate helpdesk ContentFactory: makes the routing contents attached to messages.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    public static AgentIdentityInfo createAgentIdentityInfo(String agentName) {
        AgentIdentityInfo info = new AgentIdentityInfo();
        info.agentName(agentName);
        return info;
    }

    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        QueueIdentityInfo info = new QueueIdentityInfo();
        info.queueName(queueName);
        return info;
    }
}
