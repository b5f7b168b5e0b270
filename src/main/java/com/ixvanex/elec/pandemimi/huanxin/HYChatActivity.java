/*
 * Extends the customer-service chat for orders. On first creation it sends one text summing up the
 * order from the intent bundle. A long press on a message opens ContextMenuActivity, and its
 * result code then copies or deletes that message. The pressed message is held in a field and
 * saved across recreation, so the result still finds it.
 */
package com.ixvanex.elec.pandemimi.huanxin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * 从订单进入的客服聊天：进入时把订单信息（订单号、商品、件数、金额）发给客服；
 * 长按一条消息打开 ContextMenuActivity，按其结果复制或删除这条消息
 */
public class HYChatActivity extends ChatActivity {
    private static final int REQUEST_CODE_CONTEXT_MENU = 1;
    /**
     * Holds the message last long-pressed; it is null until the first long press or a restore.
     */
    private Message contextMenuMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The message is restored before any result can arrive, because onActivityResult may
            // run on a recreated instance.
            contextMenuMessage = savedInstanceState.getParcelable("contextMenuMessage");
        }
        Bundle bundle = getIntent().getBundleExtra(IntentBuilder.EXTRA_BUNDLE);
        // The summary is sent only on first creation, so a rotation does not resend it. For
        // example, orderId "A1", goodName "Tea", guide "500g", a count of 2 and a price of "30"
        // give the lines 订单号：A1, 商品：Tea 500g and 共2件 ¥30. A missing string becomes empty and a
        // missing count becomes 0.
        if (savedInstanceState == null && bundle != null && !TextUtils.isEmpty(bundle.getString("orderId"))) {
            sendText("订单号：" + bundle.getString("orderId")
                    + "\n商品：" + bundle.getString("goodName", "") + " " + bundle.getString("guide", "")
                    + "\n共" + bundle.getInt("orderTotalCount") + "件 ¥" + bundle.getString("orderTotalPrice", ""));
        }
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // This assumes a row's list position equals the message's index in the conversation's
            // full message list.
            contextMenuMessage = ChatClient.getInstance().chatManager().getConversation(imNumber).getAllMessages().get(position);
            startActivityForResult(new Intent(this, ContextMenuActivity.class).putExtra("message", contextMenuMessage),
                    REQUEST_CODE_CONTEXT_MENU);
            return true;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("contextMenuMessage", contextMenuMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, and results that arrive with no stored message, are ignored.
        if (requestCode != REQUEST_CODE_CONTEXT_MENU || contextMenuMessage == null) {
            return;
        }
        if (resultCode == ContextMenuActivity.RESULT_CODE_COPY) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, contextMenuMessage.getText()));
        } else if (resultCode == ContextMenuActivity.RESULT_CODE_DELETE) {
            // The message is removed by id from the conversation, then the list is redrawn so the
            // row disappears.
            ChatClient.getInstance().chatManager().getConversation(imNumber).removeMessage(contextMenuMessage.messageId());
            showMessages();
        }
    }
}
