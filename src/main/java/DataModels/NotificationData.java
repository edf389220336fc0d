package DataModels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ir.torlerix.pasazh.NotificationDismissedReceiver;
import ir.torlerix.pasazh.R;

/**
 * A push message as the notification it shows. Its data's "title" and "message" are the texts;
 * a tap opens the given intent with the data as extras (numbers under keys ending in "id" as ints,
 * the "action" also as its own key, as SplashActivity routes them), and a dismissal reaches
 * NotificationDismissedReceiver with the message.
 */
public class NotificationData {

    /** The channel of the app's notifications. */
    public static final String CHANNEL_ID = "pasazh_noti";

    /** Notification ids, counted on from the start time in seconds so a new one replaces none. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    public RemoteMessage remoteMessage;
    public String title;
    public String message;

    public static NotificationData createFromRemoteMessage(RemoteMessage remoteMessage) {
        NotificationData notificationData = new NotificationData();
        notificationData.remoteMessage = remoteMessage;
        notificationData.title = remoteMessage.getData().get("title");
        notificationData.message = remoteMessage.getData().get("message");
        if (remoteMessage.getNotification() != null) {
            if (notificationData.title == null) notificationData.title = remoteMessage.getNotification().getTitle();
            if (notificationData.message == null) notificationData.message = remoteMessage.getNotification().getBody();
        }
        return notificationData;
    }

    public void CreateNotification(Context context, Intent intent) {
        int notifyId = NEXT_ID.incrementAndGet();
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getKey().endsWith("id") && entry.getValue().matches("-?\\d{1,9}")) {
                intent.putExtra(entry.getKey(), Integer.parseInt(entry.getValue()));
            } else {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (data.get("action") != null) intent.putExtra(data.get("action"), data.get("action"));
        intent.putExtra("is_notification", "is_notification");
        intent.putExtra("notify_id", notifyId);

        Intent dismissed = new Intent(context, NotificationDismissedReceiver.class);
        dismissed.putExtra("remoteMessage", remoteMessage);
        if (intent.hasExtra("isRepeat")) dismissed.putExtra("isRepeat", true);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel(manager);
        manager.notify(notifyId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notifyId, intent, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, notifyId, dismissed, flags))
                .build());
    }

    /** Creates the channel unless it exists; MainActivity does so at its start, a message before that. */
    public static void createChannel(NotificationManager manager) {
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "pasazh_notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Pasazh Notification");
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLightColor(Color.parseColor("#00297c"));
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
    }
}
