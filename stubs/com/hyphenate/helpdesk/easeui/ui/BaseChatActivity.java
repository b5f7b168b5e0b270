// Stand-in for the Hyphenate helpdesk UI chat screen: shows the conversation with the service account given by
// IntentBuilder and sends the typed text into it (routed to the scheduled agent or queue).
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.io.Serializable;

public class BaseChatActivity extends Activity {

    protected String imNumber;
    protected ArrayAdapter<String> adapter;
    protected EditText input;
    protected ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imNumber = getIntent().getStringExtra(IntentBuilder.EXTRA_IM_NUMBER);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME));
        root.addView(title);
        list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> sendText(input.getText().toString()));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        // This stub only rebuilds the list when the screen opens and after a send, with no
        // listener for incoming messages, so agent replies show only then; the library's chat
        // screen updates as messages arrive.
        showMessages();
    }

    protected void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = Message.createTxtSendMessage(text, imNumber);
        Serializable schedule = getIntent().getSerializableExtra(IntentBuilder.EXTRA_SCHEDULE);
        if (schedule != null) {
            message.addContent(schedule);
        }
        ChatClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
        showMessages();
    }

    protected void showMessages() {
        boolean showNick = getIntent().getBooleanExtra(IntentBuilder.EXTRA_SHOW_NICK, false);
        adapter.clear();
        for (Message message : ChatClient.getInstance().chatManager().getConversation(imNumber).getAllMessages()) {
            adapter.add(showNick ? message.getFrom() + ": " + message.getText() : message.getText());
        }
    }
}
