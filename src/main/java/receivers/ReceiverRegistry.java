package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;

import analytics.Analytics;

/** Registers a screen's receiver for the app's events (see Analytics.registerReceiver). */
public class ReceiverRegistry {
    public static void register(Context context, BroadcastReceiver receiver) {
        Analytics.registerReceiver(context, receiver);
    }
}
