/*
 * Receives Firebase Cloud Messaging messages and logs each one. When a message carries a
 * notification payload, its text is shown as a local notification whose tap opens Main, with
 * action NOTIFICATION and extras TITLE (the app name) and MSG (the text).
 */
package org.zenrifen.streamin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class IptvMessagingService extends FirebaseMessagingService {

    public IptvMessagingService() {
    }

    private void showNotification(String message) {
        Intent intent = new Intent(this, Main.class);
        // Required because the activity is started from a service context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("NOTIFICATION");
        intent.putExtra("TITLE", getString(R.string.app_name));
        intent.putExtra("MSG", message);

        // Request code 0 with FLAG_ONE_SHOT gives a PendingIntent that can be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses id 0, so a new message replaces the one already shown instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("iptv", "From: " + remoteMessage.a());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("iptv", "Notification Message Body: " + remoteMessage.getNotification().a());
            showNotification(remoteMessage.getNotification().a());
        }
    }
}
