/*
 * Posts a status-bar notification that opens the given PendingIntent and dismisses itself when
 * tapped. On Android O and later a notification channel named after the app is created first,
 * because the builder there needs a channel id.
 */
package cn.galdeRex.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import cn.galdeRex.app.R;

/**
 * 通知栏消息
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "message";
    /**
     * Incremented after each notify, so every notification gets a new id and none replaces an
     * earlier one; the counter restarts at 1 with the process.
     */
    private static int sId = 1;

    @SuppressWarnings("deprecation")
    public static void notify(Context context, String title, String text, String ticker, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so doing it on every
            // call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(sId++, builder.build());
    }
}
