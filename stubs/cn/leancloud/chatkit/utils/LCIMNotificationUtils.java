// Stand-in for ChatKit (not served): muted conversations and the new-message notification.
package cn.leancloud.chatkit.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ChatKit's notification helper (not served): the conversations whose messages
 * raise no notification (the one on screen, muted ones), and the system notification that
 * sends its intent as a broadcast when tapped.
 */
public class LCIMNotificationUtils {
    private static final String CHANNEL_ID = "chatkit_messages";
    private static final int NOTIFICATION_ID = 1;
    private static final Set<String> mutedTags = new HashSet<>();
    private static int requestCode;

    public static synchronized void addTag(String tag) {
        mutedTags.add(tag);
    }

    public static synchronized boolean isShowNotification(String tag) {
        return !mutedTags.contains(tag);
    }

    public static void showNotification(Context context, String title, String content, Intent intent) {
        PendingIntent pending = PendingIntent.getBroadcast(context, nextRequestCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static synchronized int nextRequestCode() {
        return requestCode++;
    }
}
