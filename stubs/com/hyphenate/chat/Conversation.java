// Stand-in for the Hyphenate helpdesk Conversation: the messages of one chat, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation {

    final List<Message> messages = new CopyOnWriteArrayList<>();

    public List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public void removeMessage(String msgId) {
        messages.removeIf(message -> message.msgId.equals(msgId));
    }
}
