/*
 * Receives Firebase Cloud Messaging messages and takes their text from the notification payload or
 * from the data map. It then posts one notification per message ID. onMessageReceived filters out
 * empty messages and fills in a default title. showNotification needs only a Context and builds
 * the channel, the tap intent and the notification in that order.
 */
package com.dalvorix.ginzasix.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.ui.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns a push message into a notification. Tapping it starts the app from its launcher with the
 * message body under {@link G6Application#NOTIFICATION_BODY_KEY}; the top screen routes by the
 * body's prefix (NEWS, TICKET, MAGAZINE, QUICKLINKS, MYPAGE, お知らせ, VIP ...).
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        RemoteMessage.Notification notification = message.getNotification();
        // The notification payload wins; a data-only message supplies "body" and "title" in its
        // data map instead.
        String body = notification != null ? notification.getBody() : message.getData().get("body");
        String title = notification != null ? notification.getTitle() : message.getData().get("title");
        // Without a body there is nothing to show or route by, so the message is dropped.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        showNotification(this, title, body, message.getMessageId());
    }

    /**
     * Posts the notification; messages with another ID get a notification of their own.
     */
    static void showNotification(Context context, String title, String body, String messageId) {
        // The builder below must use this same ID, or the notification is not shown on Android 8
        // and later.
        String channelId = context.getString(R.string.push_channel_id);
        // Channels exist only from Android 8. Creating one again with the same ID makes no second
        // channel, so this can run on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The same message ID always hashes to the same number, so a repeat replaces its
        // notification instead of adding another. Without an ID, the low 32 bits of the clock are
        // used.
        int notificationId = messageId != null ? messageId.hashCode() : (int) System.currentTimeMillis();

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(G6Application.NOTIFICATION_BODY_KEY, body);
        // NEW_TASK is needed because the launch comes from outside an activity. CLEAR_TOP drops
        // any screens above a splash that is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the notification ID as the request code keeps a separate PendingIntent, and so a
        // separate body extra, for each notification. UPDATE_CURRENT refreshes the extra when an
        // ID repeats, and IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // BigTextStyle shows the whole body when the notification is expanded, and auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_news)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
