/*
 * Base notification setup. build creates a fresh NotificationCompat.Builder from NotifyUtil's
 * shared context and the channel id, then sets the title, text and ticker.
 */
package com.base.support.notification;

import android.support.v4.app.NotificationCompat;

/**
 * 通知构建的基类：设好标题、内容、摘要与提示文字，子类在 build 中加各自的样式（字段由子类或调用方设置）
 */
public class BaseBuilder {

    public NotificationCompat.Builder cBuilder;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence summaryText;
    public CharSequence ticker;
    public String channelId = "";

    public void build() {
        // NotifyUtil.init must have run first; each build replaces cBuilder.
        cBuilder = new NotificationCompat.Builder(NotifyUtil.mContext, channelId);
        cBuilder.setContentTitle(contentTitle);
        cBuilder.setContentText(contentText);
        cBuilder.setTicker(ticker);
    }
}
