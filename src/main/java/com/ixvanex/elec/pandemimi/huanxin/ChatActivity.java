/*
 * Keeps a static pointer to the live chat screen so that other code can reach and close it.
 */
package com.ixvanex.elec.pandemimi.huanxin;

import android.os.Bundle;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

/**
 * 客服聊天界面；instance 指向当前打开的聊天界面，账号被踢下线时由 MainActivity 关闭
 */
public class ChatActivity extends BaseChatActivity {
    public static ChatActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the pointer only when it still refers to this instance keeps a newer chat
        // screen reachable if it was created before this one was destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
