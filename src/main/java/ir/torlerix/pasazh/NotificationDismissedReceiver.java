/*
 * Handles the broadcast sent when a pushed notification is dismissed. It logs a
 * "dismiss_notification" event to Firebase Analytics with fields copied from the message data.
 * Then, when the message asks for a repeat and this broadcast is not already for a repeat, it
 * builds the notification again. The new notification's tap intent goes to SplashActivity and is
 * marked as a repeat.
 */
package ir.torlerix.pasazh;

import DataModels.NotificationData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra("remoteMessage")) return;

        RemoteMessage remoteMessage = intent.getExtras().getParcelable("remoteMessage");

        // -1 means no repeat was requested
        int repeatMin = -1;
        try {
            // A missing key gives null, and a non-number fails to parse; both throw
            // NumberFormatException, which leaves repeatMin at -1. Example: "30" gives 30 and
            // allows a repeat.
            repeatMin = Integer.parseInt(remoteMessage.getData().get("repeat_min"));
        } catch (Exception e) {
        }

        Map<String, String> data = remoteMessage.getData();
        Bundle bundle = new Bundle();
        // Each key is copied under a Firebase item parameter name in its own try, so one failure
        // does not drop the others. Absent keys are left out, and the event is logged even with an
        // empty bundle.
        try {
            if (data.containsKey("noti_key")) {
                bundle.putString("item_name", data.get("noti_key"));
            }
        } catch (Exception ignored) {
        }
        try {
            if (data.containsKey("title")) {
                bundle.putString("item_category3", data.get("title"));
            }
        } catch (Exception ignored) {
        }

        try {
            if (data.containsKey("action")) {
                bundle.putString("item_category", data.get("action"));
            }
        } catch (Exception ignored) {
        }

        try {
            if (data.containsKey("new_type")) {
                bundle.putString("item_category2", data.get("new_type"));
            }
        } catch (Exception ignored) {
        }

        try {
            if (data.containsKey("id")) {
                bundle.putString("item_id", data.get("id"));
            }
        } catch (Exception ignored) {
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent("dismiss_notification", bundle);

        // Only the -1 sentinel matters here; any other parsed value, including 0, goes on to a
        // repeat.
        if (repeatMin == -1) {
            return;
        }

        // a notification that is already a repeat is not repeated again
        if (intent.hasExtra("isRepeat")) {
            // This checks the dismissal broadcast's own extras, so the chain stops only when that
            // intent carries "isRepeat".
            return;
        }

        // create intent for notification manager
        Intent gotoApp = new Intent(context, SplashActivity.class);
        gotoApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // mark the intent as a repeat
        gotoApp.putExtra("isRepeat", true);

        // create and show notification
        NotificationData notificationData = NotificationData.createFromRemoteMessage(remoteMessage);
        notificationData.CreateNotification(context, gotoApp);
    }
}
