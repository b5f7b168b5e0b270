// Stand-in for the Hyphenate helpdesk Message: a text chat message with its sender, receiver and attached contents.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Message implements Parcelable {

    public enum Type {TXT, IMAGE, LOCATION, VOICE}

    Type type;
    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    String text;
    final List<Object> contents = new ArrayList<>();

    public static Message createTxtSendMessage(String content, String to) {
        Message message = new Message();
        message.type = Type.TXT;
        message.from = ChatClient.getInstance().currentUserName();
        message.to = to;
        message.text = content;
        return message;
    }

    public void addContent(Object content) {
        contents.add(content);
    }

    public String messageId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type == null ? null : type.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(text);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.msgId = in.readString();
            String type = in.readString();
            message.type = type == null ? null : Type.valueOf(type);
            message.from = in.readString();
            message.to = in.readString();
            message.text = in.readString();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
