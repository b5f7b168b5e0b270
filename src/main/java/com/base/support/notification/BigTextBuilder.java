package com.base.support.notification;

import android.support.v4.app.NotificationCompat;

public class BigTextBuilder extends BaseBuilder {
    /**
     * This field hides the inherited summaryText, so the style below reads the base one through
     * super.
     */
    CharSequence summaryText;

    @Override
    public void build() {
        super.build();

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(contentTitle)
                .bigText(contentText)
                .setSummaryText(super.summaryText);

        cBuilder.setStyle(style);
    }
}
