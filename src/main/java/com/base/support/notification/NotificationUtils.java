/*
 * Posts notifications through the system NotificationManager for the context given at
 * construction. Each public showStartNotification overload first registers the channel on Android
 * 8.0 and later. It then builds a NotificationCompat.Builder through the matching private
 * buildNotification overload and posts the result under the given id. The public priority,
 * defaults, sound, vibrate and lights fields shape only the clickable variant. The plain variant
 * yields an ongoing notification with auto-cancel switched off.
 */
package com.base.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils {

    private Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public int NONE = -1;
    /**
     * Passed to setPriority by the clickable builder; 0 is NotificationCompat's default priority.
     */
    public int priority = 0;
    /**
     * Starts as DEFAULT_LIGHTS, and each clickable build ORs more flags into it and writes the
     * result back. Bits added by one build stay set for later builds, even if the matching boolean
     * is later set to false.
     */
    public int defaults = NotificationCompat.DEFAULT_LIGHTS;
    public boolean sound = true;
    public boolean vibrate = true;
    public boolean lights = true;

    /**
     * 显示常驻通知
     *
     * @param noticeId 通知id
     * @param channelID  唯一标识
     * @param channelNane android 8.0新增可见
     * @param smallIcon 通知小图标
     * @param title 通知的标题
     * @param content 通知的内容
     */
    public void showStartNotification(int noticeId, String channelID,String channelNane, @DrawableRes int smallIcon, CharSequence title, CharSequence content) {
        // Channels exist only from API 26. Creating a channel with an id that already exists
        // updates it instead of adding another, so repeating this on every call does not multiply
        // channels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//android8.0适配
            createNotificationChannel(channelID, channelNane);
        }


        NotificationCompat.Builder builder=buildNotification(channelID,smallIcon,title,content);
        // Overrides the true set inside buildNotification, so together with ongoing the
        // notification stays until code cancels it, and the user cannot swipe it away.
        builder.setAutoCancel(false);
        notifyNotification(noticeId,builder.build());
    }


    /**
     * 显示可点击的通知
     *
     * @param noticeId 通知id
     * @param channelID  唯一标识
     * @param channelNane android 8.0新增可见
     * @param smallIcon 通知小图标
     * @param title 通知的标题
     * @param content 通知的内容
     * @param pendingIntent 点击通知跳转到的页面
     */
    public void showStartNotification(int noticeId, String channelID,String channelNane, @DrawableRes int smallIcon, CharSequence title, CharSequence content, PendingIntent pendingIntent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//android8.0适配
            createNotificationChannel(channelID, channelNane);
        }



        // The clickable builder is built and posted in one step, keeping the auto-cancel value set
        // in buildNotification, so tapping the notification removes it.
        notifyNotification(noticeId, buildNotification(channelID,smallIcon,title,content,pendingIntent).build());
    }



    /**
     * 配置默认手机通知
     * @param channelID  唯一标识
     * @param smallIcon 通知小图标
     * @param title 通知的标题
     * @param content 通知的内容
     */
    private NotificationCompat.Builder buildNotification(String channelID,@DrawableRes int smallIcon, CharSequence title, CharSequence content){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(),channelID);
        builder.setSmallIcon(smallIcon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // An ongoing notification cannot be dismissed by swiping; the plain variant sets no
        // content intent.
        builder.setOngoing(true);
        builder.setAutoCancel(true);

        return builder;
    }


    /**
     * 配置默认手机通知
     * @param channelID  唯一标识
     * @param smallIcon 通知小图标
     * @param title 通知的标题
     * @param content 通知的内容
     * @param pendingIntent 点击通知跳转到的页面
     */
    private NotificationCompat.Builder buildNotification(String channelID,@DrawableRes int smallIcon, CharSequence title, CharSequence content, PendingIntent pendingIntent){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(),channelID);
        builder.setSmallIcon(smallIcon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);
        // The notification shows the time at which this builder was configured.
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        // Each enabled flag is ORed in. With all three true and the start value DEFAULT_LIGHTS
        // (4), the result is 4 | 1 | 2 = 7.
        if (sound) {
            defaults = defaults | NotificationCompat.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults = defaults | NotificationCompat.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults = defaults | NotificationCompat.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaults);
        // On Android 8.0 and later, the channel's importance governs the notification instead of
        // this priority.
        builder.setPriority(priority);
        return builder;
    }


    /**
     * 通知信息
     */
    private void notifyNotification(int noticeId, Notification notification){
        // Posting again with an id that is already showing replaces that notification instead of
        // adding a second one.
        getNotificationManager().notify(noticeId,notification);
    }


    private Context getContext() {
        return context;
    }
    /**
     * 注册通道(android 8.0适配)
     * @param channelID 唯一标识
     * @param channelName 通道名称
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelID,String channelName) {
        // IMPORTANCE_DEFAULT lets the notification make sound but not pop up on screen.
        NotificationChannel channel = new NotificationChannel(channelID, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);

        getNotificationManager().createNotificationChannel(channel);
    }


    /**
     * @return 应用通知管理类
     */
    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * 取消通知
     */
    private void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }
}
