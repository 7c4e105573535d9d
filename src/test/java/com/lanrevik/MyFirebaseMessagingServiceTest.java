/*
 * Passes data messages straight into MyFirebaseMessagingService and inspects what Robolectric's
 * shadow NotificationManager records: text, channel, colour, auto-cancel, the activity the content
 * intent opens, and the manifest route for messaging events. The push helper asserts exactly one
 * notification, which holds because each test gets a fresh application.
 */
package com.lanrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    private Notification push() {
        // Title and message travel as data keys, which the first test expects back as the
        // notification's title and text.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Order shipped").addData("message", "Arrives Friday").build();
        // create() attaches the service to its context before onMessageReceived runs.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void pushBecomesNotification() {
        Notification notification = push();
        assertEquals("Order shipped", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Arrives Friday", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("admin_channel", notification.getChannelId());
        // The channel is read back from the manager, so the service must have registered it with
        // high importance, not just named it.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("admin_channel").getImportance());
        assertEquals(app.getColor(R.color.purple_700), notification.color);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void tappingNotificationOpensMain() throws Exception {
        push();
        // Messages without data are pushed until two notifications are held, so the loop below
        // checks more than one content intent.
        while (shadowOf(manager).size() < 2) {
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("s").build());
        }
        Intent started = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            notification.contentIntent.send();
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(Main.class.getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        // The last started intent must also carry Main through a full startup.
        Robolectric.buildActivity(Main.class, started).setup();
    }

    @Test
    public void messagingEventReachesService() {
        // The Firebase messaging library sends incoming messages to a service that filters this
        // action, so exactly one such service must be declared.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.lanrevik");
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}
