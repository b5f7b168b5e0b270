package com.base.support.notification;

import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.ArrayList;

public class MailboxBuilder extends BaseBuilder {
    /**
     * Created on the first addMsg or build call, and null until then.
     */
    ArrayList<String> messageList;

    public MailboxBuilder addMsg(String message) {
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        messageList.add(message);
        return this;
    }

    @Override
    public void build() {
        super.build();
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        // The list is created here when no addMsg call came before build.
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        for (String msg : messageList) {
            style.addLine(msg);
        }
        // With three messages this gives "[3]条信息". The same text is used for the summary, the
        // content text and, when no ticker was set, the ticker.
        String summaryText = "[" + messageList.size() + "]条信息";
        style.setSummaryText(summaryText);
        cBuilder.setStyle(style);
        cBuilder.setContentText("你有" + summaryText);
        if (TextUtils.isEmpty(ticker)) {
            cBuilder.setTicker(summaryText);
        }
    }
}
