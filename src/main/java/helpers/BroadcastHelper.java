package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;

import analytics.Analytics;

/** The app's own events ("eps_...") between screens, through Analytics' in-app broadcasts. */
public class BroadcastHelper {

    public static void register(Context context, BroadcastReceiver receiver) {
        Analytics.registerReceiver(context, receiver);
    }

    public static void send(Context context, String event) {
        Analytics.sendBroadcast(context, event);
    }

    /** Unregisters the receiver; one that is not registered is left alone. */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
