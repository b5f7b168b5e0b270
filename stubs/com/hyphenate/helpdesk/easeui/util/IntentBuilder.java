// Stand-in for the Hyphenate helpdesk UI IntentBuilder: the intent that opens a chat screen, read by BaseChatActivity.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;

public class IntentBuilder {

    public static final String EXTRA_IM_NUMBER = "im_number";
    public static final String EXTRA_BUNDLE = "bundle";
    public static final String EXTRA_SCHEDULE = "schedule";
    public static final String EXTRA_SHOW_NICK = "show_nick";
    public static final String EXTRA_TITLE_NAME = "title_name";

    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> cls) {
        intent.setClass(context, cls);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String imNumber) {
        intent.putExtra(EXTRA_IM_NUMBER, imNumber);
        return this;
    }

    public IntentBuilder setScheduleAgent(AgentIdentityInfo agent) {
        intent.putExtra(EXTRA_SCHEDULE, agent);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) {
        intent.putExtra(EXTRA_SCHEDULE, queue);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra(EXTRA_SHOW_NICK, show);
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra(EXTRA_TITLE_NAME, title);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
