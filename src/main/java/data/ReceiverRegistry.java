package data;

import android.content.BroadcastReceiver;
import android.content.Context;

import analytics.Analytics;

/** Registers a screen's receiver for the app's own events ("eps_..."), and unregisters it. */
public class ReceiverRegistry {

    public static void register(Context context, BroadcastReceiver receiver) {
        Analytics.registerReceiver(context, receiver);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
