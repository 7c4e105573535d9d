/*
 * Turns each incoming push message into a notification that opens Main when tapped.
 * onMessageReceived reads the title and message fields from the data payload, calls setupChannels
 * on Android O and later to register the channel, then builds and posts the notification. The
 * channel is registered on every message, before the builder refers to its id.
 */
package com.lanrevik;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The same id is used by setupChannels and the notification builder, so a notification posted
     * on O and later lands in the channel created here.
     */
    private final String ADMIN_CHANNEL_ID = "admin_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, Main.class);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Random random = new Random();
        // Random id so that new notifications do not replace earlier ones
        int notificationId = random.nextInt(3000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels(notificationManager);
        }
        // If Main is already in the task, CLEAR_TOP removes the activities above it, so a tap
        // returns to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once; each notification gets its own
        // request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.notifications);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Title and text come from the "title" and "message" data keys. setAutoCancel dismisses
        // the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, this.ADMIN_CHANNEL_ID).setSmallIcon(R.drawable.notifications).setLargeIcon(largeIcon).setContentTitle(remoteMessage.getData().get("title")).setContentText(remoteMessage.getData().get("message")).setAutoCancel(true).setSound(notificationSound).setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(getResources().getColor(R.color.purple_700));
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void setupChannels(NotificationManager notificationManager) {
        // IMPORTANCE_HIGH lets notifications in this channel make sound and appear as heads-up
        // alerts.
        NotificationChannel adminChannel = new NotificationChannel(this.ADMIN_CHANNEL_ID, "New notification", NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription("Device to devie notification");
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }
}
