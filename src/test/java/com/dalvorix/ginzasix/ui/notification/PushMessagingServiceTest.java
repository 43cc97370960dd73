/*
 * Follows a push message into the app. PushMessagingService receives a RemoteMessage and posts a
 * notification whose content intent targets SplashActivity. SplashActivity, started with that
 * intent, passes the message body on to the next activity under NOTIFICATION_BODY_KEY.
 */
package com.dalvorix.ginzasix.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.ui.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A push message becomes a notification whose tap starts the app with the message body.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Test
    public void tapOnThePushStartsTheAppWithItsBody() {
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        // The service is called directly with a message made of data fields only, so no messaging
        // backend takes part.
        service.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .setMessageId("m1").addData("title", "The mall").addData("body", "TICKET winter tour").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager shadow keeps every posted notification, and this
        // message's notification is the first one in the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent of the PendingIntent is what a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Three seconds of main-looper time let the splash screen's pending work run and start its
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("TICKET winter tour", next.getStringExtra(G6Application.NOTIFICATION_BODY_KEY));
    }
}
