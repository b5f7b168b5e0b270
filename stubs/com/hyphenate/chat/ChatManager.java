// Stand-in for the Hyphenate helpdesk ChatManager: sent messages are kept in a conversation per service account.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation> conversations = new HashMap<>();

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Only stores the message and tells listeners it was sent. Nothing reaches a server, and no
     * reply ever arrives through onMessage.
     */
    public void sendMessage(Message message) {
        getConversation(message.to).messages.add(message);
        for (MessageListener listener : listeners) {
            listener.onMessageSent();
        }
    }
}
