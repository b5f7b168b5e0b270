// Stand-in for the Hyphenate helpdesk QueueIdentityInfo: names the service group (queue) a chat is routed to.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class QueueIdentityInfo implements Serializable {

    private String queueName;

    public void queueName(String queueName) {
        this.queueName = queueName;
    }

    @Override
    public String toString() {
        return "queue:" + queueName;
    }
}
